/*
 * Writes debug logs under the tag Print and shows short toasts on the Activity held by
 * ActivityTool.
 */
package com.pelnolio.utils.tools;

import android.util.Log;
import android.widget.Toast;

import com.pelnolio.utils.platform.ActivityTool;

public class Print {

    public static void log(String msg) {
        Log.d("Print", msg);
    }

    public static void showToast(String msg) {
        Toast.makeText(ActivityTool.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
