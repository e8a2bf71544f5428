/*
 * Base class for a channel module: subclasses implement the lifecycle hooks, login, pay and
 * reporting, and call loginSuccess, loginFailed, paySuccess or payFailed when the channel answers.
 * Those helpers update UserData, let the subclass react through onLoginSuccess or onPaySuccess,
 * and then pass the result to loginListener or payListener. A listener must therefore be set
 * before the channel can answer. Both switching and logout end in NativeCall's logoutPositive.
 */
package com.pelnolio.module;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.calralix.game.sdkcommon.SDKLoginListener;
import com.calralix.game.sdkcommon.SDKPayListener;
import com.calralix.game.sdkcommon.SDKPayResult;
import com.calralix.game.sdkcommon.SDKUser;
import com.calralix.game.utils.NativeCall;
import com.pelnolio.define.UserData;
import com.pelnolio.define.bean.PaymentBean;
import com.pelnolio.define.bean.UserInfoBean;
import com.pelnolio.interfaces.XFExitListener;

import org.json.JSONObject;

/**
 * 渠道模块：SDKProxy 把游戏的请求交给它，它把渠道的结果交回 SDKProxy 给的监听和 JS。
 */
public abstract class IModule {
    protected String type;
    public SDKUser onlineUser = new SDKUser();
    /** Set by SDKProxy for each login and each payment. */
    public SDKLoginListener loginListener;
    public SDKPayListener payListener;

    public IModule(String type) {
        this.type = type;
    }

    protected abstract String getSdkLoginCallbackData();

    public abstract void setData(String type, JSONObject data);

    public abstract void onCreate(Activity activity, int orientation);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onRestart();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void login();

    public abstract void logout();

    protected abstract void accountSwitch();

    public abstract void reportUserInfo(UserInfoBean userInfoBean);

    public abstract void exit(XFExitListener exitListener);

    public abstract void pay(PaymentBean paymentBean);

    public abstract void onLoginSuccess();

    public abstract void onPaySuccess();

    /**
     * Records the user id in UserData.uin and attaches the subclass's login callback data before
     * the subclass hook and then the listener run, so both see the filled user.
     */
    public void loginSuccess(SDKUser user) {
        UserData.uin = user.getUserId();
        user.sdkData = getSdkLoginCallbackData();
        onLoginSuccess();
        loginListener.onLoginSuccess(user);
    }

    public void loginFailed(String msg) {
        loginListener.onLoginFail(msg);
    }

    /**
     * The amount comes from UserData.money, not from the user, so it must hold the current order's
     * amount when the channel reports success.
     */
    public void paySuccess(SDKUser user) {
        onPaySuccess();
        payListener.onPaySuccess(new SDKPayResult(user.getOrderId(), UserData.money));
    }

    public void payFailed(String msg) {
        payListener.onPayFail(msg);
    }

    /** 渠道切换了账号：游戏登出，再登录时拿到切换后的用户 */
    public void sdkSwitch() {
        // accountSwitch runs first, so the subclass handles the switch before the game is told to
        // log out.
        accountSwitch();
        NativeCall.getInstance().logoutPositive();
    }

    public void sdkLogout() {
        NativeCall.getInstance().logoutPositive();
    }

    public void GetUserInfo(SDKUser user) {
        NativeCall.getInstance().reportUserInfo(user);
    }
}
