// Stand-in for the zty channel SDK, the sign-in, billing and exit services. Nobody signs in unless a
// test's own call sets the account first; startPay keeps the order and pays nothing.
package zty.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;

public class GameSDK {
    public static GameSDKLoginListener loginListener;
    public static ChangeUsnListener changeUsnListener;
    public static List<Object> payOrder;
    private static String username, usn, token;
    private static int appid;
    private static GameSDK instance;
    public boolean resumed;

    public static void setAccount(String username, String usn, int appid, String token) {
        GameSDK.username = username;
        GameSDK.usn = usn;
        GameSDK.appid = appid;
        GameSDK.token = token;
    }

    public static void initSDK(Activity activity, GameSDKLoginListener listener, boolean landscape) {
        loginListener = listener;
    }

    public static void Login() {
        if (usn == null) {
            loginListener.onLoginCancelled();
        } else {
            loginListener.onLoginSucess(username, usn, appid, token);
        }
    }

    public static void showFloat(Activity activity) {
        Log.d("GameSDK", "showFloat");
    }

    public static void startPay(Activity activity, String serverId, String cporderNo, int levelNum, String serverName,
            String roleid, String party, int money, int isMark, String extraInfo, String notifyUrl) {
        payOrder = Arrays.asList(serverId, cporderNo, levelNum, serverName, roleid, party, money, isMark, extraInfo, notifyUrl);
    }

    public static GameSDK getInstance(Activity activity) {
        if (instance == null) {
            instance = new GameSDK();
        }
        return instance;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public static void afdfOut(Activity activity, final ExitListener exit, final ExitQuitListener quit, final Object ob) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton("Exit", (dialog, which) -> exit.onExit(ob))
                .setNegativeButton("Stay", (dialog, which) -> quit.onExitQuit(ob))
                .show();
    }

    public static void ChangeUsn(Activity activity, ChangeUsnListener listener, boolean show) {
        changeUsnListener = listener;
    }

    public static void ChangeLogin(Activity activity) {
        Log.d("GameSDK", "ChangeLogin");
    }
}
