/*
 * Loads APP_ID and APP_KEY from the xfqd_config.json asset into public static fields, which
 * Baidu.onCreate reads right after calling GetXfqdConfig.
 */
package com.pelnolio.plugin;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Constants {

    //获取渠道配置信息
    public static String APP_ID = "";
    public static String APP_KEY = "";

    /**
     * 读取xfqd_config.json配置文件
     */
    public static void GetXfqdConfig(Context context) {
        //获取渠道相关信息
        try {
            InputStream inputStream = context.getResources().getAssets().open("xfqd_config.json");
            int lenght = inputStream.available();
            byte[] buffer = new byte[lenght];
            inputStream.read(buffer);
            inputStream.close();
            // The text is parsed separately for each key. If opening or reading the asset fails,
            // both fields keep their previous values, which are empty at first.
            APP_ID = GetValue(new String(buffer, "utf-8"), "APP_ID");
            APP_KEY = GetValue(new String(buffer, "utf-8"), "APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理json数据
     */
    private static String GetValue(String json, String key) {
        String val = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString yields an empty string for a missing key, and invalid JSON also leaves val
            // empty.
            val = jsonObject.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return val;
    }
}
