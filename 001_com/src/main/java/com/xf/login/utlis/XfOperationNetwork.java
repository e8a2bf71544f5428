package com.xf.login.utlis;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.xf.login.Constant;
import com.xf.login.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 运营事件上报
 */
public class XfOperationNetwork {
    /** 上报事件，不处理应答 */
    public static void XfOperationPost(Context context, String event, String code) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appKey", Constant.APPKEY);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Constant.APPID);
        params.put("packageId", Constant.PACKAGEID);
        params.put("openId", "" + SPUtils.get(context, "openId|xfyx", ""));
        params.put("event", event);
        params.put("code", code);
        Volley.newRequestQueue(context).add(new FastJsonVolleyPost<>(Constant.LOGIN_OPERATION, LoginBean.class,
                response -> { }, error -> { }, params, headers));
    }
}
