// Stand-in for the Egret launcher, the game engine runtime: it draws no game, but reports the runtime's
// progress, keeps the interfaces that the game's JavaScript calls and keeps each call into the game.
package org.egret.launcher.egret_android_launcher;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeLauncher {
    public String preloadPath;
    public int closeLoadingViewAutomatically;
    public int clearGameCache;
    public int logLevel;
    public final List<String> progress = new ArrayList<>();
    public final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    public final Map<String, String> calledInterfaces = new HashMap<>();
    private final NativeActivity activity;

    public NativeLauncher(NativeActivity activity) {
        this.activity = activity;
    }

    public void initViews(FrameLayout root) {
        root.addView(new View(activity));
    }

    public void loadRuntime(String token) {
        report("requestingRuntime");
        report("loadingRuntime");
        report("loadingGame");
    }

    public void startRuntime(boolean showFPS) {
        report("gameStarted");
    }

    public void report(String key) {
        progress.add(key);
        Log.i("NativeLauncher", "progress: " + key);
        activity.progressCallback.onCallback(key, 0);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        externalInterfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        Log.i("NativeLauncher", name + ": " + message);
        calledInterfaces.put(name, message);
    }
}
