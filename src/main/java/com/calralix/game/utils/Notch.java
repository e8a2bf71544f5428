/*
 * Detects whether the screen has a cutout by trying the platform API and several vendor-specific
 * probes. Some probes load vendor classes by reflection and one checks a system feature flag, and
 * any failure counts as no cutout. hasNotchInMainAndroidPhone combines all the checks with a
 * short-circuit OR, so it stops at the first one that reports true.
 */
package com.calralix.game.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

public class Notch {

    public static final int VIVO_FILLET = 0x00000008;   // is the screen fillet
    public static final int VIVO_NOTCH = 0x00000020;    // is the screen notch

    public static boolean hasNotchAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the class passed as the receiver is ignored by invoke.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {}
        return ret;
    }

    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The flag is passed as the int argument to isFeatureSupport; failures are swallowed
            // below.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (Throwable e) {}
        return ret;
    }

    public static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * getDisplayCutout needs API 28, so older versions always give false. Root insets are null
     * until the view is attached to a window, so calling this before attachment also gives false.
     */
    public static boolean hasNotchForAndroidP(Activity activity) {

        boolean ret = false;
        View decorView = activity.getWindow().getDecorView();
        if (null != decorView) {
            if (Build.VERSION.SDK_INT >= 28) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (null != windowInsets) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (null != displayCutout) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The platform check runs first, and the vendor probes run only when it reports no cutout.
     */
    public static boolean hasNotchInMainAndroidPhone(Activity activity) {
        return hasNotchForAndroidP(activity) || hasNotchAtHuawei(activity) || hasNotchAtOPPO(activity)
                || hasNotchAtVivo(activity);
    }
}
