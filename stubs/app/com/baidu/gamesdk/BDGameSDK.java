/*
 * Stand-in for the Baidu game SDK (sign-in and billing services, not rebuilt here). Login answers
 * success with an account it makes up once and keeps; pay answers unpaid (-30) unless a test sets
 * payResult; exit calls back at once. switchAccount and loseSession play the user switching
 * account in the float window and the session running out.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;

public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    public static int payResult = -30;
    private static String uid, token;
    private static IResponse<Void> changeAccountListener, sessionInvalidListener;

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        Log.i(TAG, "init " + setting.appId + " " + setting.domain + " " + setting.orientation);
        response.onResponse(0, "init", null);
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.i(TAG, "announcement");
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void login(Activity activity, IResponse<Void> response) {
        if (uid == null) {
            newAccount();
        }
        response.onResponse(0, "login", null);
    }

    public static void logout() {
        Log.i(TAG, "logout " + uid);
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return token;
    }

    public static void showFloatView(Activity activity) {
        Log.i(TAG, "float view shown");
    }

    public static void closeFloatView(Activity activity) {
        Log.i(TAG, "float view closed");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause");
    }

    public static void pay(Activity activity, PayOrderInfo order, String extra, IResponse<PayOrderInfo> response) {
        Log.i(TAG, "pay " + order + " -> " + payResult);
        response.onResponse(payResult, "pay", order);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void switchAccount() {
        newAccount();
        changeAccountListener.onResponse(0, "switch", null);
    }

    public static void loseSession() {
        sessionInvalidListener.onResponse(0, "session invalid", null);
    }

    private static void newAccount() {
        Random random = new Random();
        uid = String.valueOf(100000000 + random.nextInt(900000000));
        token = Long.toHexString(random.nextLong());
    }
}
