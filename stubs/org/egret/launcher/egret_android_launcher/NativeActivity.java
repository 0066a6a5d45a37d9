// Stand-in for the Egret launcher's activity: an Activity holding the launcher and its progress callback.
package org.egret.launcher.egret_android_launcher;

import android.app.Activity;

public class NativeActivity extends Activity {
    protected NativeLauncher launcher = new NativeLauncher(this);
    protected NativeCallback progressCallback;
}
