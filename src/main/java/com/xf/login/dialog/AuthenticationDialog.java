/*
 * Shows the real-name verification form. builder(int) wires cancel and confirm, sizes the panel
 * and blocks the back key, the setters supply data, and show() logs an operation event before
 * displaying the form. Confirm checks the name and ID number locally and only then calls
 * Certification(), which posts them together with the user name. The isfloat flag decides what
 * follows: 0 posts message 0 with the supplied Bundle to XFLoginSdk.handler on cancel or after a
 * successful reply, while 1 closes this dialog and AccountDialog and then calls
 * FloatDialog.webUpDate() on success.
 */
package com.xf.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xf.login.Constant;
import com.xf.login.XFLoginSdk;
import com.xf.login.bean.LoginBean;
import com.xf.login.utlis.AuthenticationUtlis;
import com.xf.login.utlis.FastJsonVolleyPost;
import com.xf.login.utlis.ToastUtlis;
import com.xf.login.utlis.XFGetIDUtlis;
import com.xf.login.utlis.XfOperationNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证弹窗
 */
public class AuthenticationDialog {
    private Context context;
    private Display display;
    /**
     * Each builder() call replaces this, so the static dismiss() closes the most recent one.
     */
    private static Dialog dialog;
    /**
     * Either 0 or 1 as passed to builder(int); AccountDialog passes 1. Any other value skips both
     * the sizing and the success handling.
     */
    private int isfloat;
    private Button xf_btn_return, xf_btn_cancel, xf_btn_confirm;
    private TextView xf_tv_title;
    private EditText xf_edt_name, xf_edt_id_card;
    private LinearLayout xf_ll_authentication;
    /**
     * Becomes the data of message 0 when isfloat is 0. AccountDialog fills it with openId, token
     * and nickname under "|user" keys.
     */
    private Bundle mBundle;
    /**
     * Sent as the "username" request field; it stays null unless setUserName is called.
     */
    private String username;

    public AuthenticationDialog(Context context) {
        this.context = context;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Must run before show(). The setters can be chained after it because their fields are read
     * only at click or reply time.
     */
    public AuthenticationDialog builder(int isfloat) {
        this.isfloat = isfloat;
        // 获取Dialog布局
        View view = LayoutInflater.from(context)
                .inflate(XFGetIDUtlis.getLayoutId(context, "xf_view_login_authentication"), null);

        // 获取自定义Dialog布局中的控件
        xf_ll_authentication = (LinearLayout) view.findViewById(XFGetIDUtlis.getId(context, "xf_ll_authentication"));
        xf_btn_return = (Button) view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_return"));
        xf_tv_title = (TextView) view.findViewById(XFGetIDUtlis.getId(context, "xf_tv_title"));
        xf_edt_name = (EditText) view.findViewById(XFGetIDUtlis.getId(context, "xf_edt_name"));
        xf_edt_id_card = (EditText) view.findViewById(XFGetIDUtlis.getId(context, "xf_edt_id_card"));
        xf_btn_cancel = (Button) view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_cancel"));
        xf_btn_confirm = (Button) view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_confirm"));

        //右上角关闭
        xf_btn_return.setVisibility(View.INVISIBLE);

        xf_tv_title.setText("实名认证");

        //点击关闭弹窗
        xf_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In mode 0, cancelling posts the same message 0 with mBundle that a successful
                // verification posts, and then closes the form.
                if (isfloat == 0) {
                    Message message = XFLoginSdk.handler.obtainMessage();
                    message.setData(mBundle);
                    message.what = 0;
                    XFLoginSdk.handler.sendMessage(message);
                }
                dialog.dismiss();
            }
        });

        //进行实名认证
        xf_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks use trimmed text: the name must pass MatchRegular and then the ID
                // number must pass isValidatedAllIdcard. A failure shows a prompt whose OK does
                // nothing more, and the form stays open.
                if (AuthenticationUtlis.MatchRegular(xf_edt_name.getText().toString().trim())) {
                    if (AuthenticationUtlis.isValidatedAllIdcard(xf_edt_id_card.getText().toString().trim())) {
                        Certification();
                    } else {
                        new WarmPromptDialog(context).builder()
                                .setMsg("身份证号码错误")
                                .setEnterButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                })
                                .show();
                    }
                } else {
                    new WarmPromptDialog(context).builder()
                            .setMsg("请输入正确的姓名")
                            .setEnterButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                            .show();
                }
            }
        });

        // 设置Dialog样式
        dialog = new Dialog(context, XFGetIDUtlis.getStyleId(context, "WarmPromptDialogStyle"));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        // 调整Dialog尺寸
        if (isfloat == 0) {
            if (Constant.ORIENTATION) {
                xf_ll_authentication.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.6), (int) (display.getHeight() * 0.75)));
            } else {
                xf_ll_authentication.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), (int) (display.getHeight() * 0.4)));
            }
        } else if (isfloat == 1) {
            if (Constant.ORIENTATION) {
                xf_ll_authentication.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.6), (int) (display.getHeight() * 0.75)));
            } else {
                xf_ll_authentication.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), (int) (display.getHeight() * 0.4)));
            }
        }
        // 设置返回键效果
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back-key events with repeat count 0 return true and are consumed, so the back
                // key does not close the form; other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        return this;
    }

    public void show() {
        // Logs event "xfq_shimingrenzheng" with code "110" on every show, before the dialog
        // appears.
        XfOperationNetwork.XfOperationPost(context, "xfq_shimingrenzheng", "110");
        dialog.show();

    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public AuthenticationDialog setBundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public AuthenticationDialog setUserName(String userName) {
        username = userName;
        return this;
    }

    /**
     * 实名认证
     */
    private void Certification() {
        // 设置请求头
        Map<String, String> mHeaders = new HashMap<>();
        mHeaders.put("appKey", Constant.APPKEY);

        // 设置请求体
        Map<String, String> mParams = new HashMap<>();
        mParams.put("appId", Constant.APPID);
        // cert and name are the trimmed inputs the confirm handler has already validated; certType
        // is always "1".
        mParams.put("username", username);
        mParams.put("cert", xf_edt_id_card.getText().toString().trim());
        mParams.put("name", xf_edt_name.getText().toString().trim());
        mParams.put("certType", "1");

        // 获取Volley请求队列
        RequestQueue mQueue = XFLoginSdk.queue(context);
        // 设置请求
        FastJsonVolleyPost<LoginBean> mRequest = new FastJsonVolleyPost<>(Constant.LOGIN_CERTSAVE, LoginBean.class, new Response.Listener<LoginBean>() {
            @Override
            public void onResponse(LoginBean response) {
                // On errorcode "0", event "xfq_renzhengchenggong" with code "111" is logged and
                // the isfloat branch decides how to close. Any other code shows the server message
                // and keeps the form open.
                if (response.getErrorcode().equals("0")) {
                    XfOperationNetwork.XfOperationPost(context, "xfq_renzhengchenggong", "111");
                    if (isfloat == 0) {
                        // In mode 0 nothing is posted until OK is tapped on the server-message
                        // prompt; that tap sends message 0 with mBundle and then closes the form.
                        new WarmPromptDialog(context).builder()
                                .setMsg(response.getMsg())
                                .setEnterButton(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Message message = XFLoginSdk.handler.obtainMessage();
                                        message.setData(mBundle);
                                        message.what = 0;
                                        XFLoginSdk.handler.sendMessage(message);
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else if (isfloat == 1) {
                        // In mode 1 the static AccountDialog is closed along with this form, and
                        // FloatDialog.webUpDate() runs only after both are dismissed.
                        AccountDialog.dismiss();
                        dialog.dismiss();
                        FloatDialog.webUpDate();
                    }
                } else {
                    new WarmPromptDialog(context).builder()
                            .setMsg(response.getMsg())
                            .setEnterButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog stays open for another attempt, as on a refusal.
                ToastUtlis.showShort(context, "网络错误");
            }
        }, mParams, mHeaders);
        // Same policy as the AccountDialog status query: 500000 ms timeout, one retry, multiplier
        // 1.0.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        mQueue.add(mRequest);
    }
}
