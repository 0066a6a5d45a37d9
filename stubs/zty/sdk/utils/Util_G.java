// Stand-in for the zty channel SDK's log helper.
package zty.sdk.utils;

import android.util.Log;

public class Util_G {
    public static void debug(String message) {
        Log.d("Util_G", message);
    }
}
