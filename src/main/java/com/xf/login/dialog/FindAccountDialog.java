/*
 * Shows a modal dialog that offers phone or email routes for binding an account or recovering a
 * password, and opens a matching InputDialog when one is tapped. Callers must call builder first,
 * since it inflates the views and creates the Dialog that setTitle, setType and show use. setType
 * must also run before any route button is tapped, because the click handlers read the stored
 * type. The Dialog lives in a static field, so the static dismiss closes whichever instance was
 * built last.
 */
package com.xf.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.login.Constant;
import com.xf.login.utlis.XFGetIDUtlis;
import com.xf.login.utlis.XfUtlisApplication;

/**
 * designed to 找回账号
 */

public class FindAccountDialog {

    private Context context;
    private Display display;
    private String type;

    private TextView xf_tv_title;
    private Button xf_btn_return, xf_btn_gophone, xf_btn_goemail;
    private LinearLayout xf_ll_return, xf_ll_find_account;
    /**
     * Static and shared by all instances: each builder call overwrites it, so the return handlers
     * and dismiss act on the most recently built dialog.
     */
    private static Dialog dialog;

    public FindAccountDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * isfloat is captured by the route handlers. With type "1", 0 gives the "完善账号" title and 1
     * gives "绑定账号"; any other value makes those taps do nothing.
     */
    public FindAccountDialog builder(final int isfloat) {

        View layout = LayoutInflater.from(context).inflate(XFGetIDUtlis.getLayoutId(context, "xf_view_find_account"), null);

        xf_ll_find_account = (LinearLayout) layout.findViewById(XFGetIDUtlis.getId(context, "xf_ll_find_account"));
        xf_ll_return = (LinearLayout)layout.findViewById(XFGetIDUtlis.getId(context, "xf_ll_return"));
        xf_btn_return = (Button)layout.findViewById(XFGetIDUtlis.getId(context, "xf_btn_return"));
        xf_tv_title = (TextView)layout.findViewById(XFGetIDUtlis.getId(context, "xf_tv_title"));
        xf_btn_gophone = (Button)layout.findViewById(XFGetIDUtlis.getId(context, "xf_btn_gophone"));
        xf_btn_goemail = (Button)layout.findViewById(XFGetIDUtlis.getId(context, "xf_btn_goemail"));

        // Both the return area and the return button only close the dialog. A tap is ignored when
        // isFastClick reports a fast repeat.
        xf_ll_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XfUtlisApplication.isFastClick()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        xf_btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XfUtlisApplication.isFastClick()) {
                    return;
                }
                dialog.dismiss();
            }
        });

        // The phone route passes InputDialog type "1" when binding (type "1") and "5" when
        // recovering a password (type "2"). Any other type opens nothing. This dialog stays open
        // underneath.
        xf_btn_gophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XfUtlisApplication.isFastClick()) {
                    return;
                }

                if (type.equals("1")){
                    if (isfloat == 0) {//完善账号

                        new InputDialog(context).builder(isfloat).setTitle("完善账号").setButtonText("获取验证码").setType("1").show();

                    } else if (isfloat == 1) {//绑定账号

                        new InputDialog(context).builder(isfloat).setTitle("绑定账号").setButtonText("获取验证码").setType("1").show();

                    }

                }else if (type.equals("2")){
                    new InputDialog(context).builder(isfloat).setTitle("找回密码").setButtonText("获取验证码").setType("5").show();
                }

            }
        });

        // Mirrors the phone handler but passes "2" for binding and "6" for recovery. In binding
        // mode this button is hidden by setType.
        xf_btn_goemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XfUtlisApplication.isFastClick()) {
                    return;
                }

                if (type.equals("1")){
                    if (isfloat == 0) {//完善账号

                        new InputDialog(context).builder(isfloat).setTitle("完善账号").setButtonText("获取验证码").setType("2").show();

                    } else if (isfloat == 1) {//绑定账号

                        new InputDialog(context).builder(isfloat).setTitle("绑定账号").setButtonText("获取验证码").setType("2").show();

                    }

                }else if (type.equals("2")){
                    new InputDialog(context).builder(isfloat).setTitle("找回密码").setButtonText("获取验证码").setType("6").show();
                }

            }
        });

        dialog = new Dialog(context, XFGetIDUtlis.getStyleId(context, "WarmPromptDialogStyle"));
        dialog.setContentView(layout);
        // Only the return controls or an external dismiss close it, not a tap outside the dialog.
        dialog.setCanceledOnTouchOutside(false);

        // The panel is sized as a fraction of the display. When ORIENTATION is true, a 1920x1080
        // display gives 1152x810 (60% by 75%). Otherwise, a 1080x1920 display gives 972x768 (90%
        // by 40%).
        if (Constant.ORIENTATION) {
            xf_ll_find_account.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.6), (int) (display.getHeight() * 0.75)));
        } else {
            xf_ll_find_account.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), (int) (display.getHeight() * 0.4)));
        }
        return this;
    }

    public FindAccountDialog setTitle(String title) {

        xf_tv_title.setText(title);

        return this;
    }

    /**
     * Sets the button labels for the mode and stores the type for the click handlers. Values other
     * than "1" or "2" keep the layout's labels and make both routes inert.
     */
    public FindAccountDialog setType(String type) {

        this.type = type;

        if (type.equals("1")){
            xf_btn_gophone.setText("通过手机号码绑定账号");
            xf_btn_goemail.setText("通过邮箱绑定账号");

            //不显示隐藏了邮箱绑定
            xf_btn_goemail.setVisibility(View.GONE);

        }else if (type.equals("2")){
            xf_btn_gophone.setText("通过手机号码找回登录密码");
            xf_btn_goemail.setText("通过邮箱找回登录密码");

        }

        return this;
    }

    public void show() {

        dialog.show();
    }

    /**
     * Safe to call before any builder call because of the null check. It closes only the last
     * built dialog.
     */
    public static void dismiss() {

        if (dialog != null){
            dialog.dismiss();
        }

    }
}
