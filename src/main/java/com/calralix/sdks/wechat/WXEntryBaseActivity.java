/*
 * Receives WeChat callbacks: onCreate and onNewIntent pass the incoming intent to
 * WechatWrapper.handleIntent with this activity as handler, and the SDK then calls onReq or
 * onResp. Responses go to WechatWrapper.onShareAppResult; both callbacks close the activity.
 */
package com.calralix.sdks.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("shareApp2Wechat", "got resp! errorCode = " + baseResp.errCode);
        WechatWrapper.getInstance().onShareAppResult(baseResp);
        finish();
    }

    @Override
    public void onCreate(Bundle inst) {
        Log.d("WXEntryBaseActivity", "============ onCreate!!!!!!");
        super.onCreate(inst);
        WechatWrapper.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers an already running instance receiving a further WeChat intent; getIntent would
        // still return the first one.
        WechatWrapper.getInstance().handleIntent(intent, this);
    }
}
