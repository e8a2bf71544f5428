/*
 * Process-wide singleton wrapping the WeChat open SDK for sharing. Calls must go in order: initApp
 * stores the app id, then createApi builds and registers the api, and registers a refresh receiver
 * on the first call that passes the id check. shareImage and shareUrl build a SendMessageToWX
 * request, record the scene and send it. WeChat's answer comes back through WXEntryBaseActivity
 * into onShareAppResult, which reports to the listener set by regShareListener. The listener also
 * hears failure when the api was never created or the send is refused.
 */
package com.calralix.sdks.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.calralix.game.sdkcommon.SDKShareListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatWrapper{
	private static WechatWrapper _instance = null;
	private SDKShareListener _mShareListener = null;
    private String TAG = "WechatWrapper";
	private Activity _mContext;
	private String _mAppId;

    private IWXAPI api= null;

    /**
     * Scene of the latest share, echoed in the success result; a second share before the first
     * answers overwrites it.
     */
    private int lastShareScene = 0;

    private boolean refreshRegistered = false;

    public static synchronized WechatWrapper getInstance() {
        if (_instance == null) {
            _instance = new WechatWrapper();
        }
        return _instance;
    }

    public void initApp(String appId){
        Log.d(TAG, String.format("============ initApp with appId = %s !!!!!!", appId));
        _mAppId = appId;
    }

    public void createApi(Activity context) {
        Log.d(TAG, "============ createApi!!!!!!");
        // A null or empty id leaves api null, so shares report failure at once and handleIntent
        // does nothing.
        if (!(_mAppId != null && _mAppId.length() > 0)) {
            return;
        }
        _mContext = context;
        this.api= WXAPIFactory.createWXAPI(this._mContext, _mAppId,true);
        this.api.registerApp(_mAppId);

        //注册BroadcastReciver
        //当你的应用还未启动时，调用api.registerApp(appId)将appId注册到微信
        // Registered once, on the application, so that neither a new call nor a new activity adds one.
        if (refreshRegistered) {
            return;
        }
        refreshRegistered = true;
        // Bound to the application context, so it outlives the Activity passed in; it reads the
        // api and id fields at receive time, so a later createApi's api is the one re-registered.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent arg1) {
                // 将该app注册到微信
                WechatWrapper.this.api.registerApp(WechatWrapper.this._mAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public void handleIntent(Intent data, IWXAPIEventHandler atv){
        if (this.api != null) {
            this.api.handleIntent(data, atv);
        }
    }

    public void regShareListener(SDKShareListener pListener){
        _mShareListener = pListener;
    }

    public void shareImage(int scene, String info, String imgPath) {
        if (this.api == null) {
            if (_mShareListener != null) {
                _mShareListener.onShareCompleted(false, null);
            }
            return;
        }
        this.lastShareScene = scene;
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        Bitmap bmp = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // imgPath is relative to the assets of the Activity stored by createApi; an open or
            // read error lands in the IOException handler below.
            InputStream is = _mContext.getAssets().open(imgPath);
            bmp = BitmapFactory.decodeStream(is, null, options);
            is.close();
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // 设置缩略图
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 125, 100, true);
            bmp.recycle();
            // true: the scaled thumbnail is recycled once its PNG bytes are taken.
            msg.thumbData = bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Millisecond timestamp, so two shares in the same millisecond get the same
            // transaction tag.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = msg;
            // Only 0 means a chat session; any other value, such as 1 or -1, means the timeline.
            if (scene == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            // sendReq is refused (false) where WeChat is missing: the listener hears a failure.
            if (!this.api.sendReq(req) && _mShareListener != null) {
                _mShareListener.onShareCompleted(false, null);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            if (_mShareListener != null) {
                _mShareListener.onShareCompleted(false, null);
            }
        }
    }

    public void shareUrl(int scene, String title, String info, String url)
    {
        if(this.api == null) {
            if (_mShareListener != null) {
                _mShareListener.onShareCompleted(false, null);
            }
            return;
        }
        this.lastShareScene = scene;

        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = info;
        // Thumbnail comes from the app's share_icon drawable; passing false keeps bmpToByteArray
        // from recycling it.
        Bitmap thumb = BitmapFactory.decodeResource(_mContext.getResources(), R.drawable.share_icon);
        msg.thumbData = bmpToByteArray(thumb, false);

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        //调用api接口发送数据到微信
        if (!this.api.sendReq(req) && _mShareListener != null) {
            _mShareListener.onShareCompleted(false, null);
        }
    }

    /**
     * Reached through WXEntryBaseActivity.onResp. Only ERR_OK counts as success, e.g. params
     * {"errCode":0,"scene":1} after a timeline share; any other code, such as a user cancel,
     * reports false with null. Without a listener the result is dropped.
     */
    public void onShareAppResult(BaseResp baseResp){
        if(this.api == null) {
            if (_mShareListener != null) {
                _mShareListener.onShareCompleted(false, null);
            }
            return;
        }

        if(_mShareListener!=null){
            if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
                try {
                    JSONObject params = new JSONObject();
                    params.put("errCode", baseResp.errCode);
                    params.put("scene", lastShareScene);
                    _mShareListener.onShareCompleted(true, params);
                } catch (JSONException e) {
                    // On a JSON error the listener is never called for this response.
                    e.printStackTrace();
                }
            }
            else {
                _mShareListener.onShareCompleted(false, null);
            }
        }
    }

    /**
     * Encodes the bitmap as PNG, where the quality value has no effect since PNG is lossless, and
     * returns the bytes used as a message's thumbData. It recycles the bitmap only when
     * shouldRelease is true, so the caller must not use it afterwards.
     */
    private byte[] bmpToByteArray(final Bitmap thumbBmp, boolean shouldRelease) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (shouldRelease) thumbBmp.recycle();
        byte[] byteArray = baos.toByteArray();
        try {
            baos.close();
        }
        catch (Exception e) {
            Log.d("shareApp2Wechat", e.getLocalizedMessage());
            e.printStackTrace();
        }
        if (byteArray == null) {
            Log.d("shareApp2Wechat", "bmp data is null!");
        }
        else {
            Log.d("shareApp2Wechat", "bmp data length = " + byteArray.length);
        }
        return byteArray;
    }
}
