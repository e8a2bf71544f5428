// Stand-in for ByteDance AppLog's game event helper (com.ss.android.common.d.b): logs the register
// and purchase events it is given with android Log, tag "AppLog".
package com.ss.android.common.d;

import android.util.Log;

public class b {

    public static void a(String method, boolean success) {
        Log.i("AppLog", "register " + method + " " + success);
    }

    public static void a(String type, String name, String id, int count, String channel,
                         String currency, boolean success, int amount) {
        Log.i("AppLog", "purchase " + type + " " + name + " " + id + " " + count + " " + channel
                + " " + currency + " " + success + " " + amount);
    }
}
