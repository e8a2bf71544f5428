/*
 * Builds the bind-or-reset dialog. builder inflates the layout and wires the buttons, and setType
 * picks phone or email and sets the field hints. Each button posts the form through the shared
 * login queue: the code button validates the account and asks for a code, while confirm posts to
 * the bind or password endpoint. A successful bind also stores the new nickname and closes the
 * account dialogs. setType must be called after builder and before any click, because the hints
 * and click handlers read type.
 */
package com.xf.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.xf.login.Constant;
import com.xf.login.XFLoginSdk;
import com.xf.login.bean.LoginBean;
import com.xf.login.utlis.FastJsonVolleyPost;
import com.xf.login.utlis.SPUtils;
import com.xf.login.utlis.ToastUtlis;
import com.xf.login.utlis.XFGetIDUtlis;
import com.xf.login.utlis.XfUtlisApplication;

import java.util.Map;

/**
 * 输入弹窗：type "1" 绑定手机、"2" 绑定邮箱，"5"、"6" 经绑定的手机、邮箱修改密码，都用服务器发送的验证码
 */
public class InputDialog {
    private Context context;
    private Display display;
    private Dialog dialog;
    private String type;
    private LinearLayout xf_ll_input;
    private TextView xf_tv_title;
    private EditText xf_edt_account, xf_edt_code, xf_edt_password;
    private Button xf_btn_return, xf_btn_code, xf_btn_confirm;

    public InputDialog(Context context) {
        this.context = context;
        // The default display's size sets the dialog's width and height in builder.
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * isfloat 1：从账户中心打开，绑定后重开账户中心
     */
    public InputDialog builder(final int isfloat) {
        View view = LayoutInflater.from(context).inflate(XFGetIDUtlis.getLayoutId(context, "xf_view_input"), null);
        xf_ll_input = (LinearLayout) view.findViewById(XFGetIDUtlis.getId(context, "xf_ll_input"));
        xf_tv_title = (TextView) view.findViewById(XFGetIDUtlis.getId(context, "xf_tv_title"));
        xf_edt_account = (EditText) view.findViewById(XFGetIDUtlis.getId(context, "xf_edt_account"));
        xf_edt_code = (EditText) view.findViewById(XFGetIDUtlis.getId(context, "xf_edt_code"));
        xf_edt_password = (EditText) view.findViewById(XFGetIDUtlis.getId(context, "xf_edt_password"));
        xf_btn_return = (Button) view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_return"));
        xf_btn_code = (Button) view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_code"));
        xf_btn_confirm = (Button) view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_confirm"));

        xf_btn_return.setOnClickListener(v -> dialog.dismiss());

        // 先检查手机号码或邮箱的格式，再请服务器发送验证码
        xf_btn_code.setOnClickListener(v -> {
            // Ignored when isFastClick reports a rapid repeat, so a double tap does not ask for
            // two codes.
            if (XfUtlisApplication.isFastClick()) {
                return;
            }
            String account = xf_edt_account.getText().toString().trim();
            if (isPhone() ? !Constant.isNumeric(account) || account.length() != 11 : !Constant.isEmail(account)) {
                ToastUtlis.showShort(context, isPhone() ? "请输入正确的手机号码" : "请输入正确的邮箱");
                return;
            }
            // The whole form is sent, including any code and password typed so far; only the
            // server message is shown, whatever the errorcode.
            post(Constant.LOGIN_SENDCODE, response -> ToastUtlis.showShort(context, response.getMsg()));
        });

        xf_btn_confirm.setOnClickListener(v -> {
            if (XfUtlisApplication.isFastClick()) {
                return;
            }
            // Types "1" and "2" bind; any other type, such as "5" or "6", goes to the password
            // endpoint.
            final boolean bind = type.equals("1") || type.equals("2");
            post(bind ? Constant.LOGIN_BIND : Constant.LOGIN_PASSWORD, response -> {
                // The server message is shown on success and failure alike; a non-zero errorcode
                // keeps the dialog open for another try, and a password change only closes this
                // dialog.
                ToastUtlis.showShort(context, response.getMsg());
                if (!response.getErrorcode().equals("0")) {
                    return;
                }
                dialog.dismiss();
                if (bind) {
                    // 绑定后手机号码或邮箱即为账号昵称
                    SPUtils.put(context, "nickname|xfyx", xf_edt_account.getText().toString().trim());
                    // Both account dialogs are closed before webUpDate, which reopens the account
                    // center with fresh status.
                    FindAccountDialog.dismiss();
                    AccountDialog.dismiss();
                    if (isfloat == 1) {
                        FloatDialog.webUpDate();
                    }
                }
            });
        });

        dialog = new Dialog(context, XFGetIDUtlis.getStyleId(context, "WarmPromptDialogStyle"));
        dialog.setContentView(view);
        // Tapping outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // Landscape takes 60% of the width and 75% of the height, portrait 90% and 40%; e.g. a
        // 1920x1080 landscape display gives 1152x810.
        if (Constant.ORIENTATION) {
            xf_ll_input.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.6), (int) (display.getHeight() * 0.75)));
        } else {
            xf_ll_input.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), (int) (display.getHeight() * 0.4)));
        }
        return this;
    }

    public InputDialog setTitle(String title) {
        xf_tv_title.setText(title);
        return this;
    }

    /** 获取验证码按钮的文字 */
    public InputDialog setButtonText(String text) {
        xf_btn_code.setText(text);
        return this;
    }

    /**
     * Sets type, which decides phone versus email, the hint texts and, at click time, the endpoint
     * confirm uses.
     */
    public InputDialog setType(String type) {
        this.type = type;
        xf_edt_account.setHint(isPhone() ? "请输入手机号码" : "请输入邮箱");
        xf_edt_password.setHint(type.equals("1") || type.equals("2") ? "设置登录密码" : "设置新密码");
        return this;
    }

    public void show() {
        dialog.show();
    }

    private boolean isPhone() {
        // Only "1" and "5" are phone types; every other value, including "2" and "6", is treated
        // as email.
        return type.equals("1") || type.equals("5");
    }

    /**
     * Adds type, the trimmed account and code, and the untrimmed password to a fresh set of base
     * params; a network failure only shows a toast.
     */
    private void post(String url, Response.Listener<LoginBean> listener) {
        Map<String, String> params = XFLoginSdk.params(context);
        params.put("type", type);
        params.put("account", xf_edt_account.getText().toString().trim());
        params.put("code", xf_edt_code.getText().toString().trim());
        params.put("password", xf_edt_password.getText().toString());
        XFLoginSdk.queue(context).add(new FastJsonVolleyPost<>(url, LoginBean.class, listener,
                error -> ToastUtlis.showShort(context, "网络错误"), params, XFLoginSdk.headers()));
    }
}
