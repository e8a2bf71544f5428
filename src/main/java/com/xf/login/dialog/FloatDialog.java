/*
 * Opens the account center for the stored openId and remembers the context so that webUpDate can
 * reopen it later; show must run before webUpDate.
 */
package com.xf.login.dialog;

import android.content.Context;

import com.xf.login.XFLoginSdk;
import com.xf.login.utlis.SPUtils;

/**
 * 悬浮球打开的账户中心
 */
public class FloatDialog {
    private static Context context;

    public static void show(Context ctx) {
        context = ctx;
        new AccountDialog(ctx).builder().show("" + SPUtils.get(ctx, "openId|xfyx", ""));
    }

    /** 实名认证或绑定之后：重开账户中心（重新查询状态），并把新的账号状态告知游戏 */
    public static void webUpDate() {
        show(context);
        XFLoginSdk.userInfo();
    }
}
