/*
 * Wraps one private preferences file, "xf_login", which is fetched again on every call. Writes use
 * apply, so they are queued to disk asynchronously and not confirmed.
 */
package com.xf.login.utlis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，类型由值（默认值）决定：Boolean，其余按字符串
 */
public class SPUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("xf_login", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            sp(context).edit().putBoolean(key, (Boolean) value).apply();
        } else {
            // Any value that is not a Boolean, numbers and null included, is stored as its
            // String.valueOf text. For example, 5 becomes "5" and null becomes "null".
            sp(context).edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp(context).getBoolean(key, (Boolean) defaultValue);
        }
        // Every non-Boolean default gives back a String, so a default of 0 returns "0". Reading a
        // key stored as boolean through this path throws ClassCastException.
        return sp(context).getString(key, String.valueOf(defaultValue));
    }
}
