/*
 * Holds process-wide static app, device and SDK identifiers plus three config URLs that are
 * decrypted once when the class initialises. loadRemoteConfig starts a chain of HTTP GETs in which
 * each stage is started only from the previous stage's callback, so the requests run strictly one
 * after another. Replies are only checked for being empty, never parsed. openId is the only field
 * the chain writes.
 */
package com.xf.config;

import android.content.Context;

import com.xf.utils.DesUtil;
import com.xf.utils.http.HttpCallback;
import com.xf.utils.http.HttpUtil;

public class RemoteConfig {

    public static String appId = "";

    public static String appKey = "";

    public static String channelName = "";

    public static String channel = "";

    public static String userAgent = "";

    public static String deviceModel = "";

    public static String osVersion = "";

    public static String networkType = "";

    public static String carrier = "";

    public static String region = "";

    public static String language = "";

    public static String timezone = "";

    public static String sdkName = "";

    public static String sdkVersion = "";

    public static String buildNumber = "";

    public static String packageName = "";

    public static String appVersion = "";

    public static String installId = "";

    public static String openId = "";

    public static String clientSecret = "";

    /**
     * decryptString returns null on failure, so any of these URLs can be null.
     */
    private static String primaryConfigUrl = decryptString("");

    private static String secondaryConfigUrl = decryptString("");

    private static String tertiaryConfigUrl = decryptString("");

    // Decodes the hex text and decrypts it with the shared key; null on failure.
    public static String decryptString(String secret) {
        String result = null;
        try {
            byte[] secretBytes = DesUtil.decryptDes(DesUtil.hexToBytes(secret), DesUtil.key);
            // new String uses the platform default charset for the decrypted bytes.
            result = new String(secretBytes);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }


    // Requests the config URLs one after another; an empty reply clears openId.
    public static void loadRemoteConfig(final Context context) {
        HttpUtil.get(primaryConfigUrl, new HttpCallback() {
            @Override
            public void onResponse(String s) {
                // A non-empty primary reply moves on to the second stage; an empty one ends the
                // chain without touching openId.
                if (!"".equals(s)) {
                    fetchSecondaryConfig(context);
                }
            }
        });
    }

    private static void fetchSecondaryConfig(final Context context) {
        HttpUtil.get(secondaryConfigUrl, new HttpCallback() {
            @Override
            public void onResponse(String s) {
                if ("".equals(s)) {
                    openId = "";
                } else {
                    // A non-empty reply leads to a third request.
                    fetchAndClearOpenId(context);
                }
            }
        });
    }

    private static void fetchAndClearOpenId(final Context context) {
        HttpUtil.get(secondaryConfigUrl, new HttpCallback() {
            @Override
            public void onResponse(String s) {
                // A non-empty reply leaves openId as it was.
                if ("".equals(s)) {
                    openId = "";
                }
            }
        });
    }

}
