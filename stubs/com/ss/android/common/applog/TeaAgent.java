// Stand-in for TeaAgent, an analytics SDK: it only logs the activity's resume and pause.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    public static void onResume(Context context) {
        Log.d("TeaAgent", "onResume");
    }

    public static void onPause(Context context) {
        Log.d("TeaAgent", "onPause");
    }
}
