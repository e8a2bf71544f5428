/*
 * Adapts the BDGameSDK channel to the IModule plugin contract. Lifecycle events, login, logout,
 * payment, role reports and exit are forwarded to BDGameSDK, and the same events are mirrored to
 * XFTracking. onCreate has to run first: it builds the permission helper, loads APP_ID and APP_KEY
 * through Constants, and registers the SDK listeners that later calls rely on. The inherited
 * onlineUser carries the uid and access token from the SDK into loginSuccess, pay and
 * getSdkLoginCallbackData. The isSwitch flag links the floating-window account switch to login(),
 * and logout() resets it.
 */
package com.pelnolio.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.xf.track.XFTracking;
import com.pelnolio.define.UserData;
import com.pelnolio.define.bean.PaymentBean;
import com.pelnolio.define.bean.UserInfoBean;
import com.pelnolio.interfaces.XFExitListener;
import com.pelnolio.module.IModule;
import com.pelnolio.utils.platform.ActivityTool;
import com.pelnolio.utils.platform.PermissionHelper;
import com.pelnolio.utils.platform.PermissionInterface;
import com.pelnolio.utils.tools.Print;

import org.json.JSONObject;

/**
 * 百度渠道
 */
public class Baidu extends IModule {
    /**
     * Assigned in onCreate, so onCreate must run before onRequestPermissionsResult forwards
     * anything to it.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * Set to true once the floating-window account switch has stored a new uid and token. While
     * true, login() reports that user without showing the SDK login. logout() sets it back to
     * false.
     */
    private boolean isSwitch = false;

    public Baidu(String type) {
        super(type);
    }

    @Override
    protected String getSdkLoginCallbackData() {
        // Builds the login payload by hand, and JSONObject.quote adds the quotes and escaping. For
        // example, uid "123" and token "ab" give {"uid":"123","AccessToken":"ab"}.
        return "{\"uid\":" + JSONObject.quote(onlineUser.getUserId()) + ",\"AccessToken\":" + JSONObject.quote(onlineUser.getToken()) + "}";
    }

    @Override
    public void setData(String type, JSONObject data) {
    }

    @Override
    public void onCreate(Activity activity, int orientation) {
        Print.log("Baidu onCreate");
        /**
         * 权限申请
         */
        mPermissionHelper = new PermissionHelper(ActivityTool.getActivity(),
                new PermissionInterface() {
                    @Override
                    public int getPermissionsRequestCode() {
                        //设置权限请求requestCode，只有不跟onRequestPermissionsResult方法中的其他请求码冲突即可。
                        return 10000;
                    }

                    @Override
                    public String[] getPermissions() {
                        return new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        };
                    }

                    @Override
                    public void requestPermissionsSuccess() {
                    }

                    @Override
                    public void requestPermissionsFail() {
                    }
                });
        //发起授权，并实现PermissionInterface接口获取用户权限数据。
        mPermissionHelper.requestPermissions();
        setNavigationBar(ActivityTool.getActivity());
        /**
         * 百度sdk初始化
         */
        Constants.GetXfqdConfig(activity);
        // APP_ID and APP_KEY hold whatever GetXfqdConfig has just loaded. APP_ID must be a decimal
        // integer string, because Integer.valueOf parses it.
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(Integer.valueOf(Constants.APP_ID));
        mBDGameSDKSetting.setAppKey(Constants.APP_KEY);
        // 正式环境
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        // 游戏横竖屏
        mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    default:
                        break;
                }
            }
        });
        XFTracking.init(activity, false, true);
        BDGameSDK.getAnnouncementInfo(activity);
        /**
         * 账号切换回调接口
         */
        BDGameSDK.setSuspendWindowChangeAccountListener(activity, new IResponse<Void>() {
            // Code 0 means the floating window switched accounts. The new uid and token replace
            // the old ones in onlineUser, isSwitch lets the next login() reuse them, and sdkSwitch
            // notifies the base module. The float view stays closed until login() shows it again.
            // Other codes are ignored.
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0://切换成功
                        isSwitch = true;
                        onlineUser.setUserId(BDGameSDK.getLoginUid());
                        onlineUser.setToken(BDGameSDK.getLoginAccessToken());
                        sdkSwitch();
                        BDGameSDK.closeFloatView(ActivityTool.getActivity());
                        break;
                }
            }
        });
        /**
         * 账号异常回调接口
         */
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            // Code 0 means the login session is no longer valid. logout() ends the SDK session,
            // hides the float view, clears isSwitch and reports the logout through sdkLogout.
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    case 0://登录状态失效
                        logout();
                        break;
                }
            }
        });
    }

    /**
     * 隐藏导航栏，沉浸式全屏
     */
    public static void setNavigationBar(Activity activity) {
        // The flags are applied only on API 21 and newer. IMMERSIVE_STICKY lets a swipe reveal the
        // bars briefly before they hide again. onResume calls this again so the bars are hidden
        // once more each time the activity returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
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
    }


    @Override
    public void onResume() {
        // Hides the bars again before letting BDGameSDK resume; onPause makes the matching pause
        // call.
        setNavigationBar(ActivityTool.getActivity());
        BDGameSDK.onResume(ActivityTool.getActivity());
    }

    @Override
    public void onPause() {
        BDGameSDK.onPause(ActivityTool.getActivity());
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Every permission result is passed on unfiltered. The helper received request code 10000
        // when it was built in onCreate.
        mPermissionHelper.requestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    @Override
    public void login() {
        XFTracking.onLogin();
        // After a floating-window switch, the uid and token are already in onlineUser. The SDK
        // login screen is therefore skipped and the stored user is reported at once.
        if (isSwitch) {
            loginSuccess(onlineUser);
            BDGameSDK.showFloatView(ActivityTool.getActivity());
        } else {
            BDGameSDK.login(ActivityTool.getActivity(), new IResponse<Void>() {
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch (resultCode) {
                        case 0://登陆成功，回调在此执行
                            // The uid and token are read back from BDGameSDK and stored before
                            // loginSuccess receives onlineUser.
                            onlineUser.setUserId(BDGameSDK.getLoginUid());
                            onlineUser.setToken(BDGameSDK.getLoginAccessToken());
                            loginSuccess(onlineUser);
                            BDGameSDK.showFloatView(ActivityTool.getActivity());
                            break;
                        case -20://登陆被用户取消，回调在此执行
                            loginFailed("取消登录");
                            break;
                        default:
                            loginFailed("登录失败"); // 登陆失败，回调在此执行
                            break;
                    }
                }
            });
        }
    }


    @Override
    public void logout() {
        BDGameSDK.logout();
        BDGameSDK.closeFloatView(ActivityTool.getActivity());
        // Clearing the flag makes the next login() go through BDGameSDK.login instead of reusing
        // the stored user.
        isSwitch = false;
        sdkLogout();
    }

    @Override
    protected void accountSwitch() {

    }

    @Override
    public void reportUserInfo(UserInfoBean userInfoBean) {
        Print.log("ServerId: " + userInfoBean.getServerId() + ", ServerName: " + userInfoBean.getServerName());
        // Only ENTER_GAME and CREATE_ROLE reach tracking. Any other type, such as LEVEL_UP, is
        // only logged above.
        switch (userInfoBean.getType()) {
            case ENTER_GAME:
                XFTracking.onEnterGame(userInfoBean.getServerId(), userInfoBean.getServerName(),
                        userInfoBean.getRoleId(), userInfoBean.getRoleName(), userInfoBean.getRoleLevel());
                break;
            case CREATE_ROLE:
                XFTracking.onCreateRole(userInfoBean.getServerId(), userInfoBean.getServerName(),
                        userInfoBean.getRoleId(), userInfoBean.getRoleName(), userInfoBean.getRoleLevel());
                break;
        }
    }

    @Override
    public void exit(final XFExitListener exitListener) {
        // Exit waits for BDGameSDK's own exit flow. Tracking stops and exitListener receives true
        // only when onGameExit is called.
        BDGameSDK.gameExit(ActivityTool.getActivity(), new OnGameExitListener() {
            @Override
            public void onGameExit() {
                XFTracking.onDestroy();
                exitListener.onSdkExit(true);
            }
        });
    }

    @Override
    public void pay(PaymentBean paymentBean) {
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        // The order number comes from the shared UserData.orderId, not from paymentBean, so it has
        // to be set before pay() is called.
        payOrderInfo.setCooperatorOrderSerial(UserData.orderId); //传入游戏中生成的订单号
        payOrderInfo.setProductName(paymentBean.getGoodsName()); //商品名称
        // Long.valueOf needs an integer string. For example, unitPrice "600" gives 600, while
        // "6.00" throws NumberFormatException.
        payOrderInfo.setTotalPriceCent(Long.valueOf(paymentBean.getUnitPrice())); // 商品总价，单位为分
        payOrderInfo.setRatio(100); // 游戏币与人民币的兑换比例
        payOrderInfo.setExtInfo(paymentBean.getExtn()); // 用户自定义信息
        payOrderInfo.setCpUid(onlineUser.getUserId()); //用户id
        // Only result code 0 counts as paid. Cancel, failure, an unknown result and any other code
        // all end in payFailed, each with its own message.
        BDGameSDK.pay(ActivityTool.getActivity(), payOrderInfo, null, new IResponse<PayOrderInfo>() {
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                switch (resultCode) {
                    case 0://支付成功
                        paySuccess(onlineUser);
                        break;
                    case -31://支付失败
                        payFailed("支付失败");
                        break;
                    case -30://支付取消
                        payFailed("支付取消");
                        break;
                    case -32://订单结果未知
                        payFailed("订单结果未知，如果充值未到账请联系客服");
                        break;
                    default:
                        payFailed("支付失败");
                }
            }
        });
    }

    @Override
    public void onLoginSuccess() {
        // Every successful login reports login, server selection and registration to tracking,
        // using UserData.uin as the id.
        XFTracking.onLoginSuccess(UserData.uin);
        XFTracking.onSelectServer();
        XFTracking.onRegister();
    }

    @Override
    public void onPaySuccess() {
        // UserData.money is parsed as a double and truncated, so "6.99" is reported as 6.
        XFTracking.onPay(onlineUser.getOrderId(), Double.valueOf(UserData.money).intValue());
    }
}
