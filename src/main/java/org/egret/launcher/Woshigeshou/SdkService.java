/*
 * A singleton created on first use that wraps the GameSDK calls for login, payment, role-data
 * reporting, lifecycle, exit and account switching. initWithActivity must run first: it stores the
 * activity and launcher that later calls use and registers the login and account-change listeners.
 * A successful login builds JSON with the user id and manifest channel values and sends it to
 * JavaScript through the launcher. setData stores the role level and server name that doPay later
 * reads, then submits encrypted role info. The activity is kept in a static field and replaced on
 * each initWithActivity call.
 */
package org.egret.launcher.Woshigeshou;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ss.android.common.applog.TeaAgent;

import mzyw.du.datas.AES;
import mzyw.du.datas.RoleDataSubmit;
import mzyw.du.datas.Rsa;

import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;
import zty.sdk.utils.Util_G;

public class SdkService {
    private static SdkService instance;
    private static MainActivity activity;
    /**
     * Set by setData and read by doPay, so until setData runs, doPay sends level 0 and a null
     * server name.
     */
    private int userRoleLevel;
    private String userServerName;
    /**
     * Set on login from the appid argument. setData calls trim on it, so if setData runs before
     * any login the exception is caught and logged and nothing is submitted.
     */
    private String uId;
    private static final String GameId = "1021";//游戏Id
    private static final String AesKey = "";//加密密钥 无
    NativeLauncher launcher = null;
    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static SdkService getInstance(){
        if(instance==null){
            instance = new SdkService();
        }
        return instance;
    }

    public void initWithActivity(MainActivity activity, NativeLauncher launcher) {
        this.activity = activity;
        this.launcher = launcher;
        initSDK();
    }

    private void initSDK() {
        GameSDK.initSDK(activity, new GameSDKLoginListener() {
         @Override
         public void onLoginSucess(String username, String usn,int appid, String token) {
             //登录成功，可进入主界面

             JSONObject o = new JSONObject();
             JSONObject sendLogin = new JSONObject();

             // With a null token the listener only logs and returns, so JavaScript is never told
             // about the login.
             if (token == null) {
                 Log.e("登陆成功！！","");
                 return;
             }
             else{
                 Log.e("登陆成功！！","");
                 GameSDK.showFloat(activity);
                 // The uid sent to JavaScript is the appid argument as a string, not the username.
                 uId = appid + "";
                 Log.e("loginSuccess!!!", uId);
                 try {
                     o.put("username", usn);
                     o.put("uid",  uId);
                     o.put("state", 1 + "");
                     sendLogin.put("data", o);
                     String leguChannel = activity.getMeta("leguChannel");
                     String sdkname = activity.getMeta("sdkname");
                     // getMeta returns an empty string for missing keys, so absent channel entries
                     // are sent as empty strings, not left out.
                     sendLogin.put("channelId", activity.getMeta("channelId"));
                     sendLogin.put("leguChannel", leguChannel);
                     sendLogin.put("sdkname", sdkname);

                     String jsonData = sendLogin.toString();
                     Log.e("",jsonData);
                     launcher.callExternalInterface("login", jsonData);
                     GameSDK.showFloat(activity);
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
         }

            @Override
            public void onLoginCancelled() {
                //用户取消登录
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
            }

        },false);
        initChangeAccount();
}
    public void doLogin(){
        GameSDK.Login();
    }
    public void doPay(JSONObject object){
        Log.e("MainActivity", object.toString());
        // optInt gives 0 for a missing or non-numeric field, so serverId becomes "0" in that case.
        String serverId = object.optInt("serverid") + "";
        String cporderNo = object.optString("binduid");
        int levelNum = userRoleLevel;
        String roleid =  object.optString("role");
        String party = object.optString("");//可以为空
        String serverName = userServerName;
        // Integer division drops the remainder, e.g. a money value of 1999 becomes 19.
        int money = object.optInt("money") / 100;
        int isMark = 10;
        String extraInfo = object.optString("pname");
        String notifyUrl = "http://game.example/api/index.php?app=sdk.mzyw_notify";
        GameSDK.startPay(activity, serverId, cporderNo, levelNum, serverName, roleid, party, money, isMark, extraInfo, notifyUrl);
    }
    public void setData(JSONObject prms){
        Log.e("MainActivity", "setData: " + "prms" + prms.toString());
        try {
            userRoleLevel = prms.optInt("userRoleLevel");
            userServerName = prms.optString("serverName");
            JSONObject object = new JSONObject();

            object.put("user_id",uId.trim());
            object.put("game_id",GameId.trim());
            object.put("ServerId",prms.optString("serverId").trim());
            object.put("ServerName",prms.optString("serverName").trim());
            object.put("RoleId",prms.optString("userRoleId").trim());
            object.put("RoleName",prms.optString("userRoleName").trim());
            object.put("RoleLevel",prms.optString("userRoleLevel").trim());
            object.put("RoleVipLv",prms.optString("vipLevel").trim());
            // Wraps the single role object in a JSON array before encryption.
            String json = "[" + object.toString() + "]";
            Log.e("json!!!!",json);
            // The UTF-8 bytes of the array string are encrypted, and the result is used both as
            // the payload and as the input to the signature.
            String data = AES.getInstance("", "").encrypt(json.getBytes("UTF8"));//加密密钥后面为空
            Log.e("MainActivity", "data: " + data);
            // The signature is the MD5 of "data=" followed by the encrypted string.
            String sign = Rsa.getMD5("data=" + data + "");
            Object submit = RoleDataSubmit.setRoleInfo(
                    data,
                    GameId,
                    "",
                    sign
            );
            // The submit result is only logged and is not checked or sent back to JavaScript.
            Log.e("MainActivity", "submit: " + submit.toString());
            Log.e("MainActivity", "sign: " + sign);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MainActivity", "exception: " + e.toString());
        }
    }
    public void onResume(){
        GameSDK.getInstance(activity).onResume();
        TeaAgent.onResume(activity);
    }
    public void onPause(){
        GameSDK.getInstance(activity).onPause();
        TeaAgent.onPause(activity);
    }
    public void doExit(){
        ExitListener exityes = new ExitListener() {
            @Override
            public void onExit(Object ob) {
                activity.finish();
                System.exit(0);
            }
        };
        ExitQuitListener exitno = new ExitQuitListener() {
            @Override
            public void onExitQuit(Object ob) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        };
        // The first listener finishes the activity and ends the process, and the second only shows
        // a toast, so the game keeps running.
        GameSDK.afdfOut(activity, exityes, exitno, null);
    }

    private void initChangeAccount() {
        GameSDK.ChangeUsn(activity, new ChangeUsnListener() {

            @Override
            public void changeUsnSucc(boolean success) {
                // On success the current activity is closed and a new MainActivity is started. Its
                // onCreate calls initWithActivity again, which replaces the static activity before
                // ChangeLogin is reached.
                if (success) {
                    Util_G.debug("");
                    activity.finish();
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    GameSDK.ChangeLogin(activity);
                }
            }
        },true);
    }


}
