/*
 * Hosts the Egret native launcher that runs the game and bridges it to the SdkService singleton.
 * onCreate sets up the window and launcher and registers the names JavaScript can call. It then
 * installs a progress callback that drives runtime loading, starts the load and initialises
 * SdkService with this activity and the launcher. Lifecycle events and the back key are passed on
 * to SdkService, and the navigation bar is hidden again on resume and whenever focus returns.
 * JavaScript messages for login, role info, pay and update go to SdkService or Utils, and getMeta
 * reads values from the app's manifest meta-data.
 */
package org.egret.launcher.Woshigeshou;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeCallback;
import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends NativeActivity {
    /**
     * Public alias of the inherited launcher, assigned in onCreate, so it is null before onCreate
     * runs.
     */
    public NativeLauncher nativeLauncher;
    private final String token = "";
    private final boolean showFPS = false;
    private FrameLayout rootLayout = null;
    /**
     * Created while the activity is constructed, so it posts to that thread's Looper, which the
     * delayed runtime retry below relies on.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);


        // permitAll relaxes the StrictMode thread policy for this thread, so no operation on it is
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // findViewById only finds rootLayout because setContentView has already inflated the
        // layout.
        rootLayout = findViewById(R.id.rootLayout);

        // Builds the preload directory from the package name, e.g. package "a.b" gives
        // "/sdcard/.a-egret/a.b_113/".
        launcher.preloadPath = "/sdcard/.a-egret/" + getPackageName() + "_113/";
        nativeLauncher = launcher;
        Utils.hideNavigation(this);

        launcher.initViews(rootLayout);
        setExternalInterfaces();
        launcher.closeLoadingViewAutomatically = 1;
        launcher.clearGameCache = 0;
        launcher.logLevel = 2;
        // Assigned before loadRuntime is called below, so progress reports from that load reach
        // this callback.
        progressCallback = new NativeCallback() {
            @Override
            public void onCallback(String key, int value) {
                switch (key) {
                    case "requestingRuntime":
                        break;
                    case "retryRequestingRuntime":
                        // On a retry request, loadRuntime is called again one second later through
                        // the handler, not from inside the callback.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                launcher.loadRuntime("");
                            }
                        }, 1000);
                        break;
                    case "loadingRuntime":
                        break;
                    case "loadRuntimeFailed":
                        break;
                    case "loadingGame":
                        // The runtime starts only once the launcher reports that the game is
                        // loading.
                        launcher.startRuntime(false);
                        break;
                    case "gameStarted":
                        break;
                }
            }
        };
        launcher.loadRuntime("");
        // Comes after the launcher is configured because SdkService keeps the launcher to send
        // login results back to JavaScript.
        SdkService.getInstance().initWithActivity(this,launcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkService.getInstance().onResume();
        Utils.hideNavigation(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkService.getInstance().onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            Utils.hideNavigation(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, and whether the app exits is left to the SDK's exit flow
        // in SdkService.doExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SdkService.getInstance().doExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each name is registered with a callback that receives the string sent from JavaScript, and
     * replies go back through callExternalInterface under a name.
     */
    private void setExternalInterfaces() {
        // 添加js可调用Java的方法。
        launcher.setExternalInterface("getOwner", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                // getOwner and tishen both send a manifest meta-data value back under their own
                // name, or an empty string when the key has no value.
                String owner = getMeta("owner");
                Log.e("MainActivity", "getOwner: "+owner);
                launcher.callExternalInterface("getOwner", owner);
            }
        });
        launcher.setExternalInterface("tishen", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                String owner = getMeta("tishen");
                Log.e("MainActivity", "tishen: "+owner);
                launcher.callExternalInterface("tishen", owner);
            }
        });
        launcher.setExternalInterface("callNative", new INativePlayer.INativeInterface() {
            public void callback(String message) {
                // The message is only logged, and the reply is a fixed string under callJS.
                Log.d("Egret Launcher", message);
                launcher.callExternalInterface("callJS","message from native");
            }
        });
        launcher.setExternalInterface("login", new INativePlayer.INativeInterface() {
            public void callback(String message) {

                Log.e("MainActivity", "login: "+message);
                // The message content is not used, and the login result reaches JavaScript later
                // through the login listener in SdkService.
                SdkService.getInstance().doLogin();
            }
        });
        launcher.setExternalInterface("uploadRoleInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "uploadRoleInfo: "+message);
                // Malformed JSON is caught and printed, and no reply is sent to JavaScript.
                try {
                    JSONObject object = new JSONObject(message);
                    SdkService.getInstance().setData(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        launcher.setExternalInterface("pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                Log.e("MainActivity", "pay: "+message);
                try {
                    // Invalid JSON is caught and printed, so no payment is started and JavaScript
                    // gets no reply.
                    JSONObject object = new JSONObject(message);
                    SdkService.getInstance().doPay(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        launcher.setExternalInterface("update", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e("MainActivity", "update: "+message);
                try {
                    final JSONObject finalJsonObject = new JSONObject(message);
                    // A Handler built with no arguments uses the calling thread's Looper, so the
                    // preload runs as a later message on that thread and not inside this callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            String packageUrl = finalJsonObject.optString("packageUrl");
                            Log.e("MainActivity", "update: "+packageUrl);
                            // optString returns an empty string for a missing key, so a missing or
                            // empty packageUrl is reported as updateerror, the same reply sent
                            // when the JSON fails to parse.
                            if(!"".equals(packageUrl)){
                                Utils.preloadGame(MainActivity.this,packageUrl,message);
                            }else{
                                launcher.callExternalInterface("updateerror", "");
                            }
                        }
                    });

                } catch (JSONException e) {
                    launcher.callExternalInterface("updateerror", "");
                }
            }
        });
    }

    /**
     * Returns the meta-data value as text through toString, e.g. an integer 5 becomes "5". A key
     * with no value gives an empty string.
     */
    public String getMeta(String key) {
        String value = "";
        Log.d("cocos getExtra", "key=" + key);
        Object object = null;
        try {
            object = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            // 这里不会抛出异常的
        }

        if (object != null) {
            value = object.toString();
        } else {
            Log.d("cocos getExtra", "object is null");
        }
        Log.d("cocos getExtra", "" + value);
        return value;
    }
}
