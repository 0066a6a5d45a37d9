/*
 * Sets immersive full-screen flags, and downloads a zip from packageUrl into the launcher's
 * preloadPath, keeping entry paths. All I/O runs on the calling thread; afterwards the game gets
 * update with the caller's message, or updateerror with an empty message on any I/O failure.
 */
package org.egret.launcher.Woshigeshou;

import android.app.Activity;
import android.view.View;

import org.egret.launcher.egret_android_launcher.NativeLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {
    public static void hideNavigation(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void preloadGame(MainActivity activity, String packageUrl, String message) {
        NativeLauncher launcher = activity.nativeLauncher;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new URL(packageUrl).openStream())) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entry names resolve under preloadPath, e.g. js/main.js lands at
                // preloadPath/js/main.js.
                File file = new File(launcher.preloadPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made since an archive may list a file without its folder
                // entry.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            launcher.callExternalInterface("update", message);
        } catch (IOException e) {
            e.printStackTrace();
            // Files written before the failure stay in preloadPath.
            launcher.callExternalInterface("updateerror", "");
        }
    }
}
