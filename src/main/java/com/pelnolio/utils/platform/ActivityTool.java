/*
 * Static holder for a single Activity; Print.showToast reads it, so setActivity must be called
 * before any toast.
 */
package com.pelnolio.utils.platform;

import android.app.Activity;

public class ActivityTool {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ActivityTool.activity = activity;
    }
}
