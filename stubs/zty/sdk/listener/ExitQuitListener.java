// Stand-in for the zty channel SDK's listener of the stay answer of the exit question.
package zty.sdk.listener;

public interface ExitQuitListener {
    void onExitQuit(Object ob);
}
