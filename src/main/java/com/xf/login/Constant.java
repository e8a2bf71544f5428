/*
 * Static configuration for the login SDK: XFLoginSdk.init fills the app values and calls
 * setServer, which builds every endpoint URL by appending a path to the server root. isNumeric and
 * isEmail check the format of user input.
 */
package com.xf.login;

/**
 * 配置与服务器地址（XFLoginSdk.init 从 manifest 读入）
 */
public class Constant {
    public static String APPID, APPKEY, PACKAGEID;
    /** true 横屏尺寸 */
    public static boolean ORIENTATION;
    public static String LOGIN_DEVICE, LOGIN_STATUS, LOGIN_CERTSAVE, LOGIN_SENDCODE, LOGIN_BIND, LOGIN_PASSWORD, LOGIN_OPERATION;

    /** server 为 XFSERVER，以 / 结尾 */
    static void setServer(String server) {
        // The paths are joined by plain concatenation, so a server without its trailing slash
        // would run into the path text.
        LOGIN_DEVICE = server + "login/device";
        LOGIN_STATUS = server + "login/status";
        LOGIN_CERTSAVE = server + "login/certsave";
        LOGIN_SENDCODE = server + "login/sendcode";
        LOGIN_BIND = server + "login/bind";
        LOGIN_PASSWORD = server + "login/password";
        LOGIN_OPERATION = server + "login/operation";
    }

    public static boolean isNumeric(String str) {
        // At least one digit is required, so an empty string is not numeric.
        return str.matches("[0-9]+");
    }

    public static boolean isEmail(String str) {
        return str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
