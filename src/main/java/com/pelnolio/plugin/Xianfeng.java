/*
 * Adapts the XFLoginSdk and XFPaySdk channel to the IModule contract and mirrors events to
 * XFTracking. onCreate has to run first because it initialises both SDKs according to the
 * orientation. login() then fills the inherited onlineUser with the channel's userId and token,
 * which pay() requires and getSdkLoginCallbackData serialises. Login results, user details and
 * payment results arrive through callbacks that forward to the base module's loginSuccess,
 * loginFailed, sdkSwitch, GetUserInfo, paySuccess and payFailed. Exit makes no SDK call and
 * reports success at once.
 */
package com.pelnolio.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.xf.h5pay.IXFPayCallback;
import com.xf.h5pay.XFPaySdk;
import com.xf.h5pay.bean.XFPayBean;
import com.xf.login.XFLoginInterface;
import com.xf.login.XFLoginSdk;
import com.xf.track.XFTracking;
import com.pelnolio.define.UserData;
import com.pelnolio.define.bean.PaymentBean;
import com.pelnolio.define.bean.UserInfoBean;
import com.pelnolio.interfaces.XFExitListener;
import com.pelnolio.module.IModule;
import com.pelnolio.utils.platform.ActivityTool;
import com.pelnolio.utils.tools.Print;

import org.json.JSONObject;

/**
 * 先锋渠道
 */

public class Xianfeng extends IModule {
    public Xianfeng(String type) {
        super(type);
    }

    @Override
    protected String getSdkLoginCallbackData() {
        // Same hand-built JSON as the other channel, but with the keys openId and token. For
        // example, userId "42" and token "t" give {"openId":"42","token":"t"}.
        return "{\"openId\":" + JSONObject.quote(onlineUser.getUserId()) + ",\"token\":" + JSONObject.quote(onlineUser.getToken()) + "}";
    }

    @Override
    public void setData(String type, JSONObject data) {

    }

    @Override
    public void onCreate(Activity activity, int orientation) {
        Print.log("xf onCreate");
        // Orientation 0 passes true and orientation 1 passes false to both SDK inits. Any other
        // value leaves login and pay uninitialised, although tracking below is still set up.
        switch (orientation) {
            case 0:
                XFLoginSdk.init(activity, true);
                XFPaySdk.init(activity, true);
                break;
            case 1:
                XFLoginSdk.init(activity, false);
                XFPaySdk.init(activity, false);
                break;
        }
        XFTracking.init(activity, false, false);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        XFTracking.onDestroy();
        XFLoginSdk.onDestroy();
    }

    @Override
    public void onResume() {
        XFTracking.onResume();
    }

    @Override
    public void onPause() {
        XFTracking.onPause();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to XFLoginSdk unfiltered.
        XFLoginSdk.onActivityResult(ActivityTool.getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void login() {
        XFTracking.onLogin();
        XFLoginSdk.onLogin(ActivityTool.getActivity(), new XFLoginInterface() {
            @Override
            public void OnLoginSuccess(int code, String name, String token, String userId) {
                // On success, userId and token are stored before loginSuccess reads onlineUser.
                if (code == XFLoginSdk.LOGIN_SUCCESS) {
                    onlineUser.setUserId(userId);//用户id
                    onlineUser.setToken(token);//用户token
                    loginSuccess(onlineUser);
                } else if (code == XFLoginSdk.LOGIN_CANCEL) {
                    // Cancelling only shows a toast and, unlike a failure, does not call
                    // loginFailed.
                    Print.showToast("取消登录");
                } else if (code == XFLoginSdk.LOGIN_FAILURE) {
                    loginFailed("登录失败");
                } else if (code == XFLoginSdk.SWITCH_ACCOUNT) {
                    // SWITCH_ACCOUNT only calls sdkSwitch, so onlineUser keeps the previous userId
                    // and token.
                    sdkSwitch();
                }
            }

            @Override
            public void GetUserInfo(int code, String name, String msg, String cert) {
                onlineUser.setCode(code);
                onlineUser.setName(name);
                onlineUser.setMsg(msg);
                onlineUser.setCert(cert);
                // The Xianfeng.this qualifier is needed because this callback's own GetUserInfo
                // hides the outer method of the same name.
                Xianfeng.this.GetUserInfo(onlineUser);
            }
        });
    }

    @Override
    public void logout() {
        XFLoginSdk.onLogout(ActivityTool.getActivity());
        sdkLogout();
    }

    @Override
    protected void accountSwitch() {

    }

    @Override
    public void reportUserInfo(UserInfoBean userInfoBean) {
        Print.log("ServerId: " + userInfoBean.getServerId() + ", ServerName: " + userInfoBean.getServerName());
        switch (userInfoBean.getType()) {
            case ENTER_GAME:
                XFTracking.onEnterGame(userInfoBean.getServerId(), userInfoBean.getServerName(),
                        userInfoBean.getRoleId(), userInfoBean.getRoleName(), userInfoBean.getRoleLevel());
                // ENTER_GAME is also reported to XFLoginSdk with the server and role names. The
                // other types go to tracking only.
                XFLoginSdk.onEnterGame(userInfoBean.getServerName(), userInfoBean.getRoleName());
                break;
            case CREATE_ROLE:
                XFTracking.onCreateRole(userInfoBean.getServerId(), userInfoBean.getServerName(),
                        userInfoBean.getRoleId(), userInfoBean.getRoleName(), userInfoBean.getRoleLevel());
                break;
            case LEVEL_UP:
                XFTracking.onRoleUp(userInfoBean.getServerId(), userInfoBean.getServerName(),
                        userInfoBean.getRoleId(), userInfoBean.getRoleName(), userInfoBean.getRoleLevel());
                break;
        }
    }

    @Override
    public void exit(XFExitListener exitListener) {
        // There is no SDK exit dialog: tracking stops and the listener is told true immediately.
        XFTracking.onDestroy();
        exitListener.onSdkExit(true);
    }

    @Override
    public void pay(PaymentBean paymentBean) {
        // Paying requires a logged-in user. An empty or null userId shows a toast and returns
        // without contacting XFPaySdk.
        if (TextUtils.isEmpty(onlineUser.getUserId())) {
            Print.showToast("请先登录");
            return;
        }
        XFPayBean payBean = new XFPayBean();
        // The amount is truncated to a whole-number string, so "12.9" becomes "12".
        payBean.setAmount("" + Double.valueOf(paymentBean.getAmount()).intValue());
        payBean.setAppname(paymentBean.getAppname());
        // The shared UserData.orderId is sent as the extern field, so it has to be set before
        // pay() is called.
        payBean.setExtern(UserData.orderId);
        payBean.setGoods(paymentBean.getGoodsName());
        XFPaySdk.sdkPay(ActivityTool.getActivity(), payBean, new IXFPayCallback() {
            @Override
            public void OnPayComplete(int code, String msg) {
                // Only code 1000 counts as paid; every other code ends in payFailed.
                if (code == 1000) {
                    paySuccess(onlineUser);
                } else {
                    payFailed("支付失败");
                }
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // Every successful login reports registration, login and server selection, using
        // UserData.uin as the id.
        XFTracking.onRegister(UserData.uin);
        XFTracking.onLoginSuccess(UserData.uin);
        XFTracking.onSelectServer();
    }

    @Override
    public void onPaySuccess() {
        // UserData.money is parsed and truncated, so "30.5" is reported as 30.
        XFTracking.onPay(onlineUser.getOrderId(), Double.valueOf(UserData.money).intValue());
    }
}
