// Stand-in for the zty channel SDK's listener of the sign-in answer.
package zty.sdk.listener;

public interface GameSDKLoginListener {
    void onLoginSucess(String username, String usn, int appid, String token);
    void onLoginCancelled();
}
