/*
 * Holds user-facing log messages in Chinese, such as the missing-openId warning logged by
 * AdTrackingPrefs.readValue.
 */
package com.xf.config;

public class TrackingMessages {

    public static String activityNullMessage = "activity 为 null,请确保程序已经执行 XfTracking.onCreate(Activity activity) 进行初始化!";

    public static String locationPermissionMessage = "没有获取地理位置的权限！";

    public static String loginOpenIdMessage = "请确保已经成功接入示例登录sdk，openId为null ！";

}
