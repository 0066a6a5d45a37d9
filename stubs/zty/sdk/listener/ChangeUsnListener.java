// Stand-in for the zty channel SDK's listener of the account switch's answer.
package zty.sdk.listener;

public interface ChangeUsnListener {
    void changeUsnSucc(boolean success);
}
