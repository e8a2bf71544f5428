package com.xf.login;

/**
 * 登录回调
 */
public interface XFLoginInterface {
    /** code 为 XFLoginSdk.LOGIN_SUCCESS、LOGIN_CANCEL、LOGIN_FAILURE 或 SWITCH_ACCOUNT */
    void OnLoginSuccess(int code, String name, String token, String userId);

    /** 账号状态：code 为服务器 errorcode，name 为账号昵称，cert 为 "1" 已实名认证、"0" 未认证 */
    void GetUserInfo(int code, String name, String msg, String cert);
}
