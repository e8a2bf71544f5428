/*
 * Shows a short-duration toast with the given text on the given context.
 */
package com.xf.login.utlis;

import android.content.Context;
import android.widget.Toast;

public class ToastUtlis {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
