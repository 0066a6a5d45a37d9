// Stand-in for the zty channel SDK's listener of the exit answer.
package zty.sdk.listener;

public interface ExitListener {
    void onExit(Object ob);
}
