/*
 * Drives the device-account login. init reads the app id, key, package id and server from manifest
 * metadata, and it must run first because it sets the URLs and keys. onLogin posts the device
 * login, stores the returned account in SPUtils, and then either finishes through handler or opens
 * real-name authentication. On finishing, the handler shows the floating ball, tells the listener
 * and queries the account status, which reaches the game through GetUserInfo. Every request uses
 * the single shared Volley queue with the params and headers built here.
 */
package com.xf.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.xf.login.bean.LoginBean;
import com.xf.login.dialog.AccountDialog;
import com.xf.login.dialog.AuthenticationDialog;
import com.xf.login.dialog.RegisterTermsDialog;
import com.xf.login.service.FloatPresentImpl;
import com.xf.login.utlis.FastJsonVolleyPost;
import com.xf.login.utlis.SPUtils;
import com.xf.login.utlis.ToastUtlis;
import com.xf.login.utlis.XfOperationNetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * 先锋登录 SDK：本机账号登录，新账号先看服务协议，未实名的账号先做实名认证，登录后显示悬浮球
 */
public class XFLoginSdk {
    public static final int LOGIN_SUCCESS = 1, LOGIN_CANCEL = 2, LOGIN_FAILURE = 3, SWITCH_ACCOUNT = 4;
    private static Activity mActivity;
    /**
     * The listener from the last onLogin; handler messages and status replies all go to it, so
     * onLogin must run before either.
     */
    private static XFLoginInterface mListener;
    private static RequestQueue mQueue;

    /**
     * 0：完成登录，bundle 带 openId|user、token|user、nickname|user；4：切换账号
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler runs on the main looper, so the floating ball is added to the activity
            // on the UI thread even if the message is sent from another thread.
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                FloatPresentImpl.getInstance().showFloat(mActivity);
                mListener.OnLoginSuccess(LOGIN_SUCCESS, bundle.getString("nickname|user"),
                        bundle.getString("token|user"), bundle.getString("openId|user"));
                userInfo();
            } else if (msg.what == 4) {
                mListener.OnLoginSuccess(SWITCH_ACCOUNT, "", "", "");
            }
        }
    };

    /** landscape 为 true 时弹窗按横屏尺寸 */
    public static void init(Activity activity, boolean landscape) {
        mActivity = activity;
        Constant.ORIENTATION = landscape;
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Constant.APPID = meta.getString("APPID");
            Constant.APPKEY = meta.getString("APPKEY");
            Constant.PACKAGEID = "" + meta.getInt("PACKAGEID");
            Constant.setServer(meta.getString("XFSERVER"));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is treated as fatal and surfaces as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 已登录过的账号（login|xfyx 为 true）带 openId、token 登录；切换账号后不带，服务器为本机注册新账号
     */
    public static void onLogin(final Activity activity, XFLoginInterface listener) {
        mActivity = activity;
        mListener = listener;
        Map<String, String> params = params(activity);
        // A device that never logged in has no stored flag and gets the default false, so it takes
        // the same branch as a switched account.
        if ((Boolean) SPUtils.get(activity, "login|xfyx", false)) {
            params.put("token", "" + SPUtils.get(activity, "token|xfyx", ""));
        } else {
            // params always adds openId, which is empty when none is stored, so it is removed here
            // and the request carries only appId and packageId.
            params.remove("openId");
        }
        queue(activity).add(new FastJsonVolleyPost<>(Constant.LOGIN_DEVICE, LoginBean.class,
                response -> {
                    // Any errorcode other than "0" shows the server message and ends the login as
                    // a failure, with nothing stored.
                    if (!response.getErrorcode().equals("0")) {
                        ToastUtlis.showShort(activity, response.getMsg());
                        mListener.OnLoginSuccess(LOGIN_FAILURE, "", "", "");
                        return;
                    }
                    // The account is saved before any dialog opens, so the next onLogin sends this
                    // openId and token even if authentication was not finished.
                    SPUtils.put(activity, "openId|xfyx", response.getOpenId());
                    SPUtils.put(activity, "token|xfyx", response.getToken());
                    SPUtils.put(activity, "nickname|xfyx", response.getNickname());
                    SPUtils.put(activity, "login|xfyx", true);
                    Bundle bundle = new Bundle();
                    bundle.putString("openId|user", response.getOpenId());
                    bundle.putString("token|user", response.getToken());
                    bundle.putString("nickname|user", response.getNickname());
                    // exist "1" means the account is already verified, so login completes at once;
                    // otherwise the authentication dialog opens with the same bundle and no
                    // message is sent here.
                    if (response.getExist().equals("1")) {
                        Message message = handler.obtainMessage(0);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        new AuthenticationDialog(activity).builder(0).setBundle(bundle)
                                .setUserName(response.getNickname()).show();
                    }
                    // 协议显示在实名认证之上
                    if (response.getIsnew().equals("1")) {
                        new RegisterTermsDialog(activity).builder().setTitle("用户服务协议").show();
                    }
                }, error -> mListener.OnLoginSuccess(LOGIN_FAILURE, "", "", ""), params, headers()));
    }

    /** 查询账号状态，经 GetUserInfo 告知游戏 */
    public static void userInfo() {
        // Integer.parseInt turns errorcode "0" into 0 for the game, and exist is passed as the
        // cert argument; the error listener does nothing, so a failed request produces no status
        // call.
        queue(mActivity).add(new FastJsonVolleyPost<>(Constant.LOGIN_STATUS, LoginBean.class,
                response -> mListener.GetUserInfo(Integer.parseInt(response.getErrorcode()), response.getNickname(),
                        response.getMsg(), response.getExist()),
                error -> { }, params(mActivity), headers()));
    }

    /** 收起悬浮球和账户中心，账号仍保留，下次登录仍是它 */
    public static void onLogout(Activity activity) {
        FloatPresentImpl.getInstance().destoryFloat();
        AccountDialog.dismiss();
    }

    public static void onEnterGame(String serverName, String roleName) {
        // Sends an operation record whose text joins the server and role with colons, e.g. server
        // S1 and role Ann end the text with ":S1:Ann".
        XfOperationNetwork.XfOperationPost(mActivity, "xfq_jinruyouxi:" + serverName + ":" + roleName, "112");
    }

    /** 登录 SDK 不启动其他 Activity，没有要处理的结果 */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onDestroy() {
        FloatPresentImpl.getInstance().destoryFloat();
    }

    /** 每个请求都带的参数：应用、包和本机账号 */
    public static Map<String, String> params(Context context) {
        // Each call builds a fresh map, so callers such as InputDialog.post can add keys without
        // affecting other requests.
        Map<String, String> params = new HashMap<>();
        params.put("appId", Constant.APPID);
        params.put("packageId", Constant.PACKAGEID);
        params.put("openId", "" + SPUtils.get(context, "openId|xfyx", ""));
        return params;
    }

    /** 登录 SDK 的请求共用一个队列，不为每个请求另起工作线程 */
    public static RequestQueue queue(Context context) {
        // Created lazily from the application context, so the queue does not hold on to the first
        // activity passed in.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mQueue;
    }

    public static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", Constant.APPKEY);
        return headers;
    }
}
