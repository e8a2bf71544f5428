// Stand-in for ByteDance AppLog (com.ss.android.common.applog.b, an ad and analytics service): logs
// what it is given with android Log, tag "AppLog".
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class b {

    private static final String TAG = "AppLog";

    public static void a(e config) {
        Log.i(TAG, "init " + config.appName + " " + config.channel + " " + config.aid);
    }

    public static void a(Context context) {
        Log.i(TAG, "resume");
    }

    public static void b(Context context) {
        Log.i(TAG, "pause");
    }

    public static void a(Context context, String category, String tag, String label, long value,
                         long extValue, JSONObject json) {
        Log.i(TAG, "event " + category + " " + tag + " " + label + " " + value + " " + extValue + " " + json);
    }
}
