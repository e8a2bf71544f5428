/*
 * Reports an operation event and its code to the LOGIN_OPERATION endpoint. Both are added to the
 * SDK's common params, and the request goes on the login SDK's request queue.
 */
package com.xf.login.utlis;

import android.content.Context;

import com.xf.login.Constant;
import com.xf.login.XFLoginSdk;
import com.xf.login.bean.LoginBean;

import java.util.Map;

/**
 * 运营事件上报
 */
public class XfOperationNetwork {
    /** 上报事件，不处理应答 */
    public static void XfOperationPost(Context context, String event, String code) {
        Map<String, String> params = XFLoginSdk.params(context);
        params.put("event", event);
        params.put("code", code);
        // Both listeners are empty, so the parsed LoginBean reply and any error are dropped.
        XFLoginSdk.queue(context).add(new FastJsonVolleyPost<>(Constant.LOGIN_OPERATION, LoginBean.class,
                response -> { }, error -> { }, params, XFLoginSdk.headers()));
    }
}
