/*
 * Routes the game's SDK calls to one channel module chosen at init, and also handles shares and
 * statistics. init records the activity with ActivityTool, reads the channel and orientation from
 * the package manager, and creates and starts the module. Every later call dereferences that
 * module, so init must run first. Login and pay store the caller's listener on the module before
 * calling it, and pay also writes the order into UserData. Shares either go to the share wrapper
 * or open the system chooser.
 */
package com.calralix.game.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.calralix.game.sdkcommon.SDKExitListener;
import com.calralix.game.sdkcommon.SDKLoginListener;
import com.calralix.game.sdkcommon.SDKPayListener;
import com.calralix.game.sdkcommon.SDKShareListener;
import com.calralix.game.utils.Logger;
import com.calralix.sdks.wechat.WechatWrapper;
import com.pelnolio.define.UserData;
import com.pelnolio.define.bean.PaymentBean;
import com.pelnolio.define.bean.UserInfoBean;
import com.pelnolio.interfaces.XFExitListener;
import com.pelnolio.module.IModule;
import com.pelnolio.plugin.Baidu;
import com.pelnolio.plugin.Xianfeng;
import com.pelnolio.utils.platform.ActivityTool;
import com.xf.yxasg.baidu.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands each request of the game to the channel module that the meta-data "channel" names, and
 * the activity's lifecycle calls and results to it too.
 */
public class SDKProxy {
    private static final String TAG = "SDKProxy";
    private static SDKProxy _instance;
    private IModule _mModule;

    public static synchronized SDKProxy getInstance() {
        if (_instance == null) {
            _instance = new SDKProxy();
        }
        return _instance;
    }

    /**
     * Creates the module ("xianfeng", otherwise Baidu) and starts it on the activity with the
     * activity's requested orientation (0 landscape, 1 portrait).
     */
    public void init(Activity activity) {
        // Stored first, since other code such as ScreenRecorder reaches the activity through
        // ActivityTool.getActivity.
        ActivityTool.setActivity(activity);
        String channel = null;
        // Stays -1, and channel stays null, when a lookup throws.
        int orientation = -1;
        try {
            // GET_META_DATA is needed for info.metaData to be filled; the channel comes from the
            // application's meta-data entry "channel".
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData.getString("channel");
            // The manifest's screenOrientation, which the activity requests
            orientation = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(TAG, e);
        }
        // equals on the literal is null-safe: a null or any other channel picks the second module.
        _mModule = "xianfeng".equals(channel) ? new Xianfeng(channel) : new Baidu(channel);
        _mModule.onCreate(activity, orientation);
    }

    public void login(Context ctx, JSONObject args, SDKLoginListener listener) {
        _mModule.loginListener = listener;
        _mModule.login();
    }

    public void logout(Context ctx) {
        _mModule.logout();
    }

    /**
     * price is the unit price in cents; the order id comes from the JS args.
     */
    public void pay(Context ctx, int price, int count, String productId, String argsJson, SDKPayListener listener) {
        try {
            // A missing or malformed orderId logs and returns before anything is sent, and the
            // listener is never called.
            UserData.orderId = new JSONObject(argsJson).getString("orderId");
        } catch (JSONException e) {
            Logger.exception(TAG, e);
            return;
        }
        // The total in cents: price 600 and count 2 give "1200"; the bean gets the unit price
        // "600" and this total, next to the raw args and the app's name.
        UserData.money = String.valueOf(price * count);
        // UserData is static, so the order id and money stay until the next pay overwrites them.
        _mModule.onlineUser.setOrderId(UserData.orderId);
        _mModule.payListener = listener;
        _mModule.pay(new PaymentBean(productId, String.valueOf(price), UserData.money, argsJson, ctx.getString(R.string.app_name)));
    }

    public void onEnterGame(Context ctx, String userId, String userName, int level, int serverId, String serverName) {
        reportUserInfo(UserInfoBean.Type.ENTER_GAME, userId, userName, level, serverId, serverName);
    }

    public void onCreateRole(Context ctx, String userId, String userName, int level, int serverId, String serverName) {
        reportUserInfo(UserInfoBean.Type.CREATE_ROLE, userId, userName, level, serverId, serverName);
    }

    public void onLevelUp(Context ctx, String userId, String userName, int level, int serverId, String serverName) {
        reportUserInfo(UserInfoBean.Type.LEVEL_UP, userId, userName, level, serverId, serverName);
    }

    private void reportUserInfo(UserInfoBean.Type type, String userId, String userName, int level, int serverId, String serverName) {
        // Numbers become strings, and the bean takes server id, server name, user id, user name
        // and level in that order: serverId 3 and level 12 go in as "3" and "12".
        _mModule.reportUserInfo(new UserInfoBean(type, String.valueOf(serverId), serverName, userId, userName, String.valueOf(level)));
    }

    public void showExitDialog(Context ctx, final SDKExitListener listener) {
        _mModule.exit(new XFExitListener() {
            @Override
            public void onSdkExit(boolean exit) {
                // The module's boolean picks which of the two listener calls runs.
                if (exit) {
                    listener.onExitSuccess();
                } else {
                    listener.onExitFail();
                }
            }
        });
    }

    /**
     * type is one of the SDKConst codes.
     */
    public void statistic(Context ctx, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", type);
        com.ss.android.common.d.a.a("sdk_statistic", bundle);
    }

    public void shareImage(Context ctx, int shareType, String message, String assetPath, SDKShareListener listener) {
        WechatWrapper.getInstance().regShareListener(listener);
        WechatWrapper.getInstance().shareImage(shareType, message, assetPath);
    }

    public void shareUrl(Context ctx, int scene, String title, String desc, String url, SDKShareListener listener) {
        WechatWrapper.getInstance().regShareListener(listener);
        WechatWrapper.getInstance().shareUrl(scene, title, desc, url);
    }

    public void shareLink(Context ctx, String title, String url, SDKShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The title serves as both the subject extra and the chooser title.
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        share(ctx, intent, title, listener);
    }

    public void shareVideo(Context ctx, Uri uri, SDKShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read a content URI such as the one
        // ScreenRecorder.getRecentVideoUri returns.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share(ctx, intent, null, listener);
    }

    /**
     * Opens the share sheet; the listener hears whether it opened.
     */
    private void share(Context ctx, Intent intent, String title, SDKShareListener listener) {
        try {
            ctx.startActivity(Intent.createChooser(intent, title));
            // Success here means the chooser started, not that anything was shared, and data is
            // always null.
            listener.onShareCompleted(true, null);
        } catch (ActivityNotFoundException e) {
            Logger.exception(TAG, e);
            listener.onShareCompleted(false, null);
        }
    }

    /**
     * The lifecycle, result, intent and permission calls below pass straight to the module, so the
     * activity must make them only after init has set it.
     */
    public void onStart() {
        _mModule.onStart();
    }

    public void onStop() {
        _mModule.onStop();
    }

    public void onResume() {
        _mModule.onResume();
    }

    public void onPause() {
        _mModule.onPause();
    }

    public void onRestart() {
        _mModule.onRestart();
    }

    public void onDestroy() {
        _mModule.onDestroy();
    }

    public void onConfigurationChanged(Configuration configuration) {
        _mModule.onConfigurationChanged(configuration);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        _mModule.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        _mModule.onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        _mModule.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
