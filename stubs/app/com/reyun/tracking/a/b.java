// Stand-in for the ReYun tracking SDK (com.reyun.tracking.a.b, an ad-attribution service): logs
// what it is given with android Log, tag "ReYun".
package com.reyun.tracking.a;

import android.content.Context;
import android.util.Log;

public class b {

    private static final String TAG = "ReYun";

    public static void a(Context context, String appId, String channel) {
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static void a(String uid) {
        Log.i(TAG, "register " + uid);
    }

    public static void b(String uid) {
        Log.i(TAG, "login " + uid);
    }

    public static void b() {
        Log.i(TAG, "exit");
    }

    public static void a(String order, String type, float amount) {
        Log.i(TAG, "order " + order + " " + type + " " + amount);
    }

    public static void a(String order, String type, String currency, float amount) {
        Log.i(TAG, "payment " + order + " " + type + " " + currency + " " + amount);
    }
}
