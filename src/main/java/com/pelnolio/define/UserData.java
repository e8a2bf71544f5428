package com.pelnolio.define;

/**
 * 当前用户和订单：uin 为登录用户 id，orderId 和 money（分）为当前订单的。
 */
public class UserData {
    public static String uin;
    public static String orderId;
    public static String money;
}
