/*
 * Lazily created singleton that owns at most one floating ball view. showFloat removes any
 * existing ball, inflates a new one and adds it to the activity's content, and destoryFloat
 * detaches it. Tapping the ball opens the account center through FloatDialog, unless isFastClick
 * rejects the tap.
 */
package com.xf.login.service;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xf.login.dialog.FloatDialog;
import com.xf.login.utlis.XFGetIDUtlis;
import com.xf.login.utlis.XfUtlisApplication;

/**
 * 悬浮球：登录后显示在游戏画面左侧，点击打开账户中心
 */
public class FloatPresentImpl {
    private static FloatPresentImpl instance;
    private View floatView;

    public static FloatPresentImpl getInstance() {
        if (instance == null) {
            instance = new FloatPresentImpl();
        }
        return instance;
    }

    public void showFloat(final Activity activity) {
        // Removing the old ball first keeps a repeated login from stacking a second ball on
        // screen.
        destoryFloat();
        floatView = LayoutInflater.from(activity).inflate(XFGetIDUtlis.getLayoutId(activity, "xf_view_float"), null);
        floatView.setOnClickListener(view -> {
            if (!XfUtlisApplication.isFastClick()) {
                FloatDialog.show(activity);
            }
        });
        activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void destoryFloat() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            // Clearing the field makes a second call do nothing.
            floatView = null;
        }
    }
}
