/*
 * Data holder that fastjson fills from each login-server reply. Every field is a string, so
 * callers compare codes such as errorcode with equals rather than as numbers. A field missing from
 * the reply stays null.
 */
package com.xf.login.bean;

/**
 * 登录服务器的应答。errorcode "0" 为成功；exist "1" 已实名认证；mode "1" 已绑定账号；isnew "1" 新注册账号
 */
public class LoginBean {
    private String errorcode, msg, exist, mode, openId, token, nickname, isnew;

    /**
     * Only XFLoginSdk.userInfo parses errorcode to an int; the other callers compare it with "0".
     */
    public String getErrorcode() { return errorcode; }
    public void setErrorcode(String errorcode) { this.errorcode = errorcode; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getExist() { return exist; }
    public void setExist(String exist) { this.exist = exist; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getIsnew() { return isnew; }
    public void setIsnew(String isnew) { this.isnew = isnew; }
}
