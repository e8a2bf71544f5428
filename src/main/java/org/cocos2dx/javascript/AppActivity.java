/*
 * Starts the game activity and forwards its callbacks to SDKProxy. onCreate hands this activity to
 * NativeCall, NotifyCenter and SDKProxy in that order. It then reads the WXAPPID meta-data value
 * for WechatWrapper before creating the WeChat API. Every later callback calls the superclass
 * first and then passes the same arguments to SDKProxy, so the channel module sees each event
 * after the Cocos2d-x base class has handled it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.utils.Logger;
import com.calralix.game.utils.NativeCall;
import com.calralix.game.utils.NotifyCenter;
import com.calralix.game.utils.ScreenRecorder;
import com.calralix.sdks.wechat.WechatWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: sets the JS bridge, notifications, the channel module and WeChat going, and hands
 * the activity's lifecycle calls and results on to SDKProxy.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NativeCall.getInstance().initNativeCall(this);
        NotifyCenter.getInstance().initNotifyCenter(this);
        SDKProxy.getInstance().init(this);
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // If the package lookup fails, the error is only logged and initApp is skipped;
            // createApi below still runs either way.
            WechatWrapper.getInstance().initApp(info.metaData.getString("WXAPPID"));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(TAG, e);
        }
        WechatWrapper.getInstance().createApi(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKProxy.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKProxy.getInstance().onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKProxy.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKProxy.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKProxy.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKProxy.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKProxy.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKProxy.getInstance().onActivityResult(requestCode, resultCode, data);
        // getInstance may return null, so a result reaches the recorder only when one exists, and
        // always after SDKProxy has seen it.
        ScreenRecorder recorder = ScreenRecorder.getInstance();
        if (recorder != null) {
            recorder.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKProxy.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKProxy.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
