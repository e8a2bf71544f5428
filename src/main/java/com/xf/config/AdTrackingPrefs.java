/*
 * Keeps boolean flags that can only be set to true in the private AdTracking preferences file, and
 * reads strings from a different preferences file. Every exception is swallowed, so callers get
 * defaults and never see an error.
 */
package com.xf.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.xf.utils.AppContext;
import com.xf.utils.Logger;

public class AdTrackingPrefs {

    public static boolean readFlag(String key){
        try {
            SharedPreferences preferences = AppContext.getContext().getSharedPreferences("AdTracking", Context.MODE_PRIVATE);

            // A missing key and any exception both give false, so callers can't tell "not set"
            // from "failed".
            return preferences.getBoolean(key, false);

        }catch (Exception ex){
            return false;
        }
    }

    public static void writeFlag(String key){
        try {
            SharedPreferences preferences = AppContext.getContext().getSharedPreferences("AdTracking", Context.MODE_PRIVATE);
            SharedPreferences.Editor  edit = preferences.edit();
            // No method here clears a flag, so once it is written it stays true.
            edit.putBoolean(key, true);
            // commit writes synchronously on the calling thread.
            edit.commit();

        }catch (Exception ex){
        }
    }

    public static String readValue(String key){
        try {
            SharedPreferences preferences = AppContext.getContext().getSharedPreferences("", Context.MODE_PRIVATE);
            // A missing key logs the openId warning and then returns null, while an exception
            // returns "" instead.
            if (preferences.getString(key,null)==null){
                Logger.logError(TrackingMessages.loginOpenIdMessage);
            }

            return preferences.getString(key,null);

        }catch (Exception ex){
            return "";
        }
    }
}
