/*
 * Stand-in for the XF H5 pay SDK (a billing service, not rebuilt here): a payment answers unpaid
 * (1001) unless a test sets payCode (1000 is paid).
 */
package com.xf.h5pay;

import android.app.Activity;
import android.util.Log;

import com.xf.h5pay.bean.XFPayBean;

public class XFPaySdk {
    private static final String TAG = "XFPaySdk";
    public static int payCode = 1001;

    public static void init(Activity activity, boolean landscape) {
        Log.i(TAG, "init landscape=" + landscape);
    }

    public static void sdkPay(Activity activity, XFPayBean payBean, IXFPayCallback callback) {
        Log.i(TAG, "pay " + payBean + " -> " + payCode);
        callback.OnPayComplete(payCode, payCode == 1000 ? "paid" : "unpaid");
    }
}
