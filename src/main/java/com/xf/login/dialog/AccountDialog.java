/*
 * Builds the account-center dialog and shows it. builder() inflates the layout, looks up its views
 * by resource name, starts a status query and wires the row taps, and show(String) then displays
 * it. The query runs asynchronously, so the verification and binding labels and the
 * change-password handler are filled in only when a successful reply arrives. Rows open further
 * dialogs (binding, real-name verification, password change), or, for switching accounts, clear
 * the stored login flag and notify XFLoginSdk.handler. The Dialog sits in a static field, so the
 * static dismiss() can close it from elsewhere, as AuthenticationDialog does after an in-float
 * verification succeeds.
 */
package com.xf.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xf.login.Constant;
import com.xf.login.XFLoginSdk;
import com.xf.login.bean.LoginBean;
import com.xf.login.service.FloatPresentImpl;
import com.xf.login.utlis.FastJsonVolleyPost;
import com.xf.login.utlis.SPUtils;
import com.xf.login.utlis.ToastUtlis;
import com.xf.login.utlis.XFGetIDUtlis;
import com.xf.login.utlis.XfUtlisApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户中心弹窗
 */
public class AccountDialog {
    private static Context context;
    private Display display;
    /**
     * Each builder() call replaces this with a new Dialog, so the static dismiss() closes only the
     * most recently built one.
     */
    private static Dialog dialog;
    private LinearLayout xf_ll_gm,xf_ll_return,xf_ll_account_binding,xf_ll_name_approve,xf_ll_change_password,xf_ll_switch_account;
    private Button xf_btn_return;
    private TextView xf_tv_title,xf_tv_is_name_approve,xf_tv_is_account_binding;
    /**
     * Written by show(String) after the dialog is displayed; it is public and static, so it can be
     * read without an instance.
     */
    public static String MopenAccount;
    private ImageView xf_iv_account_binding,xf_iv_name_approve;

    /**
     * Keeps the default display, whose width and height builder() uses to size the panel.
     */
    public AccountDialog(Context context) {
        this.context = context;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Must run before show(String), which uses the Dialog created here. Views are looked up by
     * name through XFGetIDUtlis, so the inflated layout must contain each named id.
     */
    public AccountDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(XFGetIDUtlis.getLayoutId(context,"xf_view_account"), null);

        // 获取自定义Dialog布局中的控件
        xf_ll_gm = (LinearLayout) view.findViewById(XFGetIDUtlis.getId(context,"xf_ll_gm"));
        xf_ll_return = (LinearLayout) view.findViewById(XFGetIDUtlis.getId(context,"xf_ll_return"));
        xf_btn_return = (Button) view.findViewById(XFGetIDUtlis.getId(context,"xf_btn_return"));
        xf_tv_title = (TextView) view.findViewById(XFGetIDUtlis.getId(context,"xf_tv_title"));
        xf_tv_is_name_approve = (TextView) view.findViewById(XFGetIDUtlis.getId(context,"xf_tv_is_name_approve"));
        xf_tv_is_account_binding = (TextView) view.findViewById(XFGetIDUtlis.getId(context,"xf_tv_is_account_binding"));
        xf_ll_account_binding = (LinearLayout) view.findViewById(XFGetIDUtlis.getId(context,"xf_ll_account_binding"));
        xf_ll_name_approve = (LinearLayout) view.findViewById(XFGetIDUtlis.getId(context,"xf_ll_name_approve"));
        xf_ll_change_password = (LinearLayout) view.findViewById(XFGetIDUtlis.getId(context,"xf_ll_change_password"));
        xf_ll_switch_account = (LinearLayout) view.findViewById(XFGetIDUtlis.getId(context,"xf_ll_switch_account"));
        xf_iv_account_binding = (ImageView)view.findViewById(XFGetIDUtlis.getId(context,"xf_iv_account_binding"));
        xf_iv_name_approve = (ImageView) view.findViewById(XFGetIDUtlis.getId(context,"xf_iv_name_approve"));

        //标题
        xf_tv_title.setText("账户中心");

        // Starts the status request before the Dialog exists. Its reply updates the views found
        // above after builder() has returned, so until then the labels show their layout defaults.
        IdentityValidation();

        // 设置Dialog样式
        dialog = new Dialog(context, XFGetIDUtlis.getStyleId(context,"WarmPromptDialogStyle"));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        //点击关闭弹窗
        xf_ll_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row here has this guard: when isFastClick reports true the tap is dropped,
                // so a rapid double tap cannot dismiss the dialog or open another dialog twice.
                if (XfUtlisApplication.isFastClick()){
                    return;
                }
                dialog.dismiss();
            }
        });

        //点击关闭弹窗
        xf_btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XfUtlisApplication.isFastClick()){
                    return;
                }
                dialog.dismiss();
            }
        });

        //点击绑定账号
        xf_ll_account_binding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XfUtlisApplication.isFastClick()){
                    return;
                }
                // Opens FindAccountDialog titled for binding with type "1". The status reply
                // disables this row once it reports a bound account.
                new FindAccountDialog(context).builder(1)
                        .setTitle("绑定账号")
                        .setType("1")
                        .show();
            }
        });

        xf_ll_name_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XfUtlisApplication.isFastClick()){
                    return;
                }
                // Copies the stored openId, token and nickname from the "|xfyx" keys into "|user"
                // keys. The nickname is also passed as the user name that
                // AuthenticationDialog.Certification() sends as "username". builder(1) selects the
                // in-float path, so a successful verification also closes this account dialog.
                Bundle bundle = new Bundle();
                bundle.putString("openId|user",""+ SPUtils.get(context,"openId|xfyx",""));
                bundle.putString("token|user",""+ SPUtils.get(context,"token|xfyx",""));
                bundle.putString("nickname|user",""+ SPUtils.get(context,"nickname|xfyx",""));
                new AuthenticationDialog(context).builder(1)
                        .setBundle(bundle)
                        .setUserName(""+ SPUtils.get(context,"nickname|xfyx",""))
                        .show();
            }
        });

        xf_ll_switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (XfUtlisApplication.isFastClick()){
                    return;
                }
                // The dialog closes and the login flag is written as false before the float is
                // destroyed and message 4, with an empty Bundle, is posted to XFLoginSdk.handler.
                dialog.dismiss();
                //清除登录状态
                SPUtils.put(context,"login|xfyx",false);
                FloatPresentImpl.getInstance().destoryFloat();
                Message message = XFLoginSdk.handler.obtainMessage();
                message.setData(new Bundle());
                message.what = 4;
                XFLoginSdk.handler.sendMessage(message);
            }
        });

        // 调整Dialog尺寸
        if (Constant.ORIENTATION){
            // With ORIENTATION true the panel is 60% of the display width by 75% of its height, so
            // 1920x1080 gives 1152x810; otherwise it is 90% by 40%, so 1080x1920 gives 972x768.
            // The int casts drop any fraction.
            xf_ll_gm.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.6), (int) (display.getHeight() * 0.75)));
        }else {
            xf_ll_gm.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), (int) (display.getHeight() * 0.4)));
        }

        return this;
    }

    public void show(String OpenAccount) {
        dialog.show();
        MopenAccount = OpenAccount;
    }

    /**
     * 查询身份验证及绑定账号
     */
    public void IdentityValidation() {
        // 设置请求头
        Map<String, String> mHeaders = new HashMap<>();
        // The app key goes in a header, while the app, package and open ids go in the POST body.
        // Concatenating "" turns the stored openId into a String.
        mHeaders.put("appKey", Constant.APPKEY);

        // 设置请求体
        Map<String, String> mParams = new HashMap<>();
        mParams.put("appId", Constant.APPID);
        mParams.put("packageId", Constant.PACKAGEID);
        mParams.put("openId", SPUtils.get(context, "openId|xfyx", "") + "");

        // 获取Volley请求队列
        RequestQueue mQueue = XFLoginSdk.queue(context);
        // 设置请求
        FastJsonVolleyPost<LoginBean> mRequest = new FastJsonVolleyPost<>(Constant.LOGIN_STATUS, LoginBean.class, new Response.Listener<LoginBean>() {
            @Override
            public void onResponse(LoginBean response) {
                // Only errorcode "0" changes anything; any other code, and the error listener
                // below, leave the labels and the change-password row as they were.
                if (response.getErrorcode().equals("0")) {
                    // exist "1" sets the verified label, hides the arrow and disables the row so
                    // it cannot reopen AuthenticationDialog. Any other value shows the unverified
                    // label and re-enables the row.
                    if (response.getExist().equals("1")){
                        xf_tv_is_name_approve.setText("已认证");
                        xf_iv_name_approve.setVisibility(View.GONE);
                        xf_ll_name_approve.setEnabled(false);
                    }else {
                        xf_tv_is_name_approve.setText("未认证");
                        xf_iv_name_approve.setVisibility(View.VISIBLE);
                        xf_ll_name_approve.setEnabled(true);
                    }
                    // mode "1" shows the stored nickname as the bound account and disables the
                    // binding row; any other value keeps the row tappable under the unbound label.
                    if (response.getMode().equals("1")){
                        xf_tv_is_account_binding.setText(""+ SPUtils.get(context, "nickname|xfyx", ""));
                        xf_iv_account_binding.setVisibility(View.GONE);
                        xf_ll_account_binding.setEnabled(false);
                    }else {
                        xf_tv_is_account_binding.setText("未绑定");
                        xf_iv_account_binding.setVisibility(View.VISIBLE);
                        xf_ll_account_binding.setEnabled(true);
                    }

                    // This listener is attached only after a successful reply, so before that the
                    // row has no handler. It captures this response, and a later successful query
                    // replaces it with one that uses the newer mode.
                    xf_ll_change_password.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (XfUtlisApplication.isFastClick()){
                                return;
                            }
                            if (response.getMode().equals("1")){
                                // The stored nickname picks the flow: numeric per
                                // Constant.isNumeric opens InputDialog type "5", an email per
                                // isEmail opens type "6", and anything else does nothing.
                                if (Constant.isNumeric(SPUtils.get(context, "nickname|xfyx", "")+"")){//手机号码
                                    new InputDialog(context).builder(1)
                                            .setTitle("修改密码")
                                            .setButtonText("获取验证码")
                                            .setType("5")
                                            .show();
                                }else if (Constant.isEmail(SPUtils.get(context, "nickname|xfyx", "")+"")){//邮箱
                                    new InputDialog(context).builder(1)
                                            .setTitle("修改密码")
                                            .setButtonText("获取验证码")
                                            .setType("6")
                                            .show();
                                }
                            }else {
                                ToastUtlis.showShort(context,"请绑定账号");
                            }
                        }
                    });

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, mParams, mHeaders);
        // Volley policy: 500000 ms initial timeout and one retry, with backoff multiplier 1.0 so
        // the retry keeps the same timeout.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        mQueue.add(mRequest);
    }

    /**
     * Static, so other dialogs can close the most recently built account dialog; it does nothing
     * if builder() was never called.
     */
    public static void dismiss() {
        if (dialog != null) {dialog.dismiss(); }
    }
}
