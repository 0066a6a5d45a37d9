// Stand-in for the Egret launcher's progress callback.
package org.egret.launcher.egret_android_launcher;

public interface NativeCallback {
    void onCallback(String key, int value);
}
