/*
 * Bridges the Cocos2d-x JavaScript layer and Android services. Script code calls the static
 * callNative with a JSON string holding a "msg" name and an "args" object, and it dispatches on
 * that name to a handler on the shared instance or directly to the analytics wrapper, SDK proxy
 * and audio managers. Replies go back as JSON strings of the same {"msg","args"} shape through
 * callJs or callJsSys, which evaluate them on the GL thread. Many replies arrive later from SDK
 * listener callbacks, so script code must match answers by their msg name. initNativeCall must run
 * before any message, because every handler and both reply paths read the stored activity.
 */
package com.calralix.game.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calralix.game.audio.MusicMgr;
import com.calralix.game.audio.SoundMgr;
import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.sdkcommon.SDKExitListener;
import com.calralix.game.sdkcommon.SDKLoginListener;
import com.calralix.game.sdkcommon.SDKPayListener;
import com.calralix.game.sdkcommon.SDKPayResult;
import com.calralix.game.sdkcommon.SDKShareListener;
import com.calralix.game.sdkcommon.SDKUser;
import com.calralix.sdks.talkingdata.TD;
import com.xf.yxasg.baidu.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeCall {

    /**
     * Lazily created single instance; every handler reached from callNative runs on it and shares
     * its state.
     */
    private static NativeCall _instance;
    /**
     * Null until initNativeCall runs; callJs, callJsSys and any handler that uses it would then
     * throw.
     */
    private AppActivity _mContext;
    private static String TAG = "NativeCall";

    /**
     * Synchronized, so concurrent first calls from the UI and GL threads still create only one
     * instance.
     */
    public static synchronized NativeCall getInstance() {
        if (_instance == null) {
            _instance = new NativeCall();
        }
        return _instance;
    }

    /**
     * A later call replaces the activity, and handlers and pending callbacks read the newer one
     * when they run.
     */
    public void initNativeCall(AppActivity mContext) {
        _mContext = mContext;
    }

    // Escape the message so it stays inside the single-quoted JS string literal
    private static String escapeJsString(String msg) {
        // A null message is passed through, and the string concatenation in callJs then yields the
        // script literal 'null'. Backslashes are doubled before quotes are escaped, so the
        // backslash added for a quote is not doubled again: it's becomes it\'s and a\b becomes
        // a\\b. Doing these steps in the opposite order would give it\\'s, which ends the literal
        // early.
        if (msg == null) {
            return null;
        }
        return msg.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Posts the evaluation to the GL thread that drives the script engine and returns before the
     * script runs. For example, {"msg":"getLocale"} becomes
     * cc.native.callJs('{"msg":"getLocale"}');
     */
    public void callJs(final String msg) {
        _mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.native.callJs('" + escapeJsString(msg) + "');");
            }
        });
    }

    /**
     * Same queuing as callJs but targets cc.native.callJsSys; here it carries the logout and
     * exitGame replies.
     */
    public void callJsSys(final String msg) {
        _mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.native.callJsSys('" + escapeJsString(msg) + "');");
            }
        });
    }

    /**
     * Sends {"msg":"logout","args":{"success":true}} on the system channel rather than the regular
     * one.
     */
    public void logoutPositive() {
        try {
            JSONObject json = new JSONObject();
            json.put("msg", "logout");

            JSONObject args = new JSONObject();
            args.put("success", true);

            json.put("args", args);
            callJsSys(json.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Wraps the user's JSON under args.info with msg reportUserInfo; user must not be null.
     */
    public void reportUserInfo(SDKUser user) {
        try {

            JSONObject json = new JSONObject();
            json.put("msg", "reportUserInfo");

            JSONObject args = new JSONObject();
            args.put("info", user.toJson());

            json.put("args", args);
            callJs(json.toString());

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Entry point called from script code. It returns true when the name is known and dispatch
     * returns without throwing. It returns false for an unknown name, unparsable JSON, a missing
     * "msg" or "args" key, or any exception that escapes a handler. Handlers that catch their own
     * JSON errors still yield true. For example, {"msg":"stopMusic","args":{}} returns true, while
     * {"msg":"stopMusic"} returns false because args is absent.
     */
    public static boolean callNative(String param) {
        Logger.debug(TAG, param);
        try {

            JSONObject jsonObject = new JSONObject(param);
            String msg = jsonObject.getString("msg");
            // "args" is required for every message, even those whose handler ignores it.
            JSONObject jsonArgs = jsonObject.getJSONObject("args");

            switch (msg) {
                case "getGameConfig":
                    getInstance()._handleGetGameConfig();
                    break;
                case "startPay":
                    getInstance()._handlePayment(jsonArgs);
                    break;
                // The td_ messages hand the raw args object to the analytics wrapper without
                // checking it here.
                case "td_Account":
                    TD.setAccount(jsonArgs);
                    break;
                case "td_onMissionBegin":
                    TD.onMissionBegin(jsonArgs);
                    break;
                case "td_onMissionCompleted":
                    TD.onMissionCompleted(jsonArgs);
                    break;
                case "td_onMissionFailed":
                    TD.onMissionFailed(jsonArgs);
                    break;
                case "td_setLevel":
                    TD.setLevel(jsonArgs);
                    break;
                case "td_onItemPurchase":
                    TD.onItemPurchase(jsonArgs);
                    break;
                case "td_onItemUse":
                    TD.onItemUse(jsonArgs);
                    break;
                case "startRecord":
                    getInstance()._handleRecordScreen(true);
                    break;
                case "stopRecord":
                    getInstance()._handleRecordScreen(false);
                    break;
                case "saveToPhoto":
                    getInstance()._handleSaveRecordToPhoto();
                    break;
                case "shareVideo":
                    getInstance()._handleShareRecentVideo();
                    break;
                case "shareLink":
                    getInstance()._handleShareLink(jsonArgs);
                    break;
                case "shareByParam":
                    break;
                case "platformAchieveDone":
                    break;
                case "createNotify":
                    getInstance()._handleCreateNotify(jsonArgs);
                    break;
                case "removeNotify":
                    getInstance()._handleRemoveNotify();
                    break;
                case "exitGame":
                    getInstance()._handleExitGame();
                    break;
                case "playMusic":
                    getInstance()._handlePlayMusic(jsonArgs);
                    break;
                case "stopMusic":
                    getInstance()._handleStopMusic();
                    break;
                case "playSound":
                    getInstance()._handlePlaySound(jsonArgs);
                    break;
                case "stopSound":
                    getInstance()._handleStopSound(jsonArgs);
                    break;
                case "setMusicVolume":
                    getInstance()._handleSetMusicVolume(jsonArgs);
                    break;
                case "releaseAllSound":
                    getInstance()._handleReleaseAllSound();
                    break;
                case "shareImage":
                    getInstance()._handleShareImage(jsonArgs);
                    break;
                case "sdkStatistic":
                    getInstance()._handleSdkStatistic(jsonArgs);
                    break;
                case "shareApp2Wechat":
                    getInstance()._handleShareApp2Wechat(jsonArgs);
                    break;
                case "login":
                    getInstance()._handleLogin(jsonArgs);
                    break;
                case "logout":
                    // Logout goes straight to the SDK proxy; nothing here sends a reply for it.
                    SDKProxy.getInstance().logout(getInstance()._mContext);
                    break;
                case "onShowLoading":
                    getInstance()._handleOnShowLoading();
                    break;
                // The three role events share one handler, which chooses the SDK call from the msg
                // string itself.
                case "onEnterGame":
                case "onLevelUp":
                case "onCreateRole":
                    getInstance()._handleUpdateUserInfo(msg, jsonArgs);
                    break;
                case "getLocale":
                    getInstance()._handleLocale();
                    break;
                // Unknown names return false; the raw parameter was already written to the debug
                // log above.
                default:
                    // 未找到方法
                    return false;
            }
        } catch (JSONException e) {
            Logger.exception(TAG, e);
            return false;
        } catch (Exception e) {
            Logger.exception(TAG, e);
            return false;
        }
        return true;
    }

    /**
     * Replies with msg getGameConfig, carrying the channel values read from the manifest
     * meta-data, optional screen margins and the list of native functions the platform supports.
     * The meta-data key tdChannelID is sent under the key tdChannel.
     */
    private void _handleGetGameConfig() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", "getGameConfig");

            JSONObject args = new JSONObject();
            // GET_META_DATA is needed so that the returned ApplicationInfo carries the manifest
            // meta-data bundle.
            ApplicationInfo information = _mContext.getPackageManager().getApplicationInfo(_mContext.getPackageName(), PackageManager.GET_META_DATA);
            args.put("channel", information.metaData.getString("channel"));
            args.put("subChannel", information.metaData.getString("subChannel"));
            args.put("tdChannel", information.metaData.getString("tdChannelID"));
            // Margin keys are present only when a cutout is detected, so script code must treat
            // their absence as no inset; the top value is a fixed 48 whatever the cutout's size.
            if (Notch.hasNotchInMainAndroidPhone(_mContext)) {
                args.put("topMargin", 48);
                args.put("bottomMargin", 0);
            }
            args.put("supportFunc", GlobalConfig.getInstance().getNativeFuncs(_mContext));

            jsonObject.put("args", args);
            String param = jsonObject.toString();
            Logger.debug(TAG, "getGameConfig: " + param);
            callJs(param);

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Login is asynchronous, and both outcomes reply with msg loginDone. Success sends success
     * true and the user's JSON under info, and failure sends success false with the SDK's text
     * under reason.
     */
    private void _handleLogin(JSONObject args) {
        SDKProxy.getInstance().login(_mContext, args, new SDKLoginListener() {
            @Override
            public void onLoginSuccess(SDKUser user) {
                super.onLoginSuccess(user);
                try {
                    ApplicationInfo info = _mContext.getPackageManager().getApplicationInfo(_mContext.getPackageName(), PackageManager.GET_META_DATA);
                    // Fills the user's tdChannelID from the manifest meta-data before the user is
                    // serialized below.
                    user.tdChannelID = info.metaData.getString("tdChannelID");
                    JSONObject json = new JSONObject();
                    json.put("msg", "loginDone");
                    JSONObject args = new JSONObject();
                    args.put("success", true);
                    args.put("info", user.toJson());
                    json.put("args", args);
                    String s = json.toString();
                    Logger.debug(TAG, "login result: " + s);
                    callJs(s);

                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }

            @Override
            public void onLoginFail(String log) {
                super.onLoginFail(log);
                try {
                    JSONObject json = new JSONObject();
                    json.put("msg", "loginDone");
                    JSONObject args = new JSONObject();
                    args.put("success", false);
                    args.put("reason", log);
                    json.put("args", args);
                    String s = json.toString();
                    Logger.debug(TAG, "login result: " + s);
                    callJs(s);

                } catch (JSONException e) {
                    Logger.exception(TAG, e);
                }
            }
        });
    }

    /**
     * All five fields must be present with matching types; one missing field throws before any SDK
     * call, so nothing is reported. callNative only routes the three handled action names here.
     */
    private void _handleUpdateUserInfo(String action, JSONObject args) {
        try {
            String userId = args.getString("userId");
            String userName = args.getString("userName");
            int level = args.getInt("level");
            int serverId = args.getInt("serverId");
            String serverName = args.getString("serverName");

            if (action.equals("onEnterGame")) {
                SDKProxy.getInstance().onEnterGame(_mContext, userId, userName, level, serverId, serverName);
            } else if (action.equals("onCreateRole")) {
                SDKProxy.getInstance().onCreateRole(_mContext, userId, userName, level, serverId, serverName);
            } else if (action.equals("onLevelUp")) {
                SDKProxy.getInstance().onLevelUp(_mContext, userId, userName, level, serverId, serverName);
            }
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    private void _handleOnShowLoading() {

    }

    /**
     * Reads the current configuration's locale; for example, a zh_CN locale gives country "CN" and
     * language "zh", sent back under msg getLocale.
     */
    private void _handleLocale() {
        try {
            String country = _mContext.getResources().getConfiguration().locale.getCountry();
            String language = _mContext.getResources().getConfiguration().locale.getLanguage();

            JSONObject json = new JSONObject();
            json.put("msg", "getLocale");
            JSONObject args = new JSONObject();
            args.put("country", country);
            args.put("language", language);
            json.put("args", args);

            String s = json.toString();
            Logger.debug(TAG, "locale: " + s);
            callJs(s);

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * productId, price, count and orderId must all be present, or the JSON error stops the payment
     * before it starts and no finishPay reply is sent. The whole args object is forwarded as a
     * string alongside the parsed values. Success replies with finishPay, success true and
     * payResult, while failure sends only success false.
     */
    private void _handlePayment(JSONObject args) {

        try {
            String productId = args.getString("productId");
            int price = args.getInt("price");
            int count = args.getInt("count");
            String orderId = args.getString("orderId");

            SDKProxy.getInstance().pay(_mContext, price, count, productId, args.toString(), new SDKPayListener() {
                @Override
                public void onPaySuccess(SDKPayResult data) {
                    super.onPaySuccess(data);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "finishPay");
                        // Inside the callback this args is the new reply object and shadows the
                        // method parameter.
                        JSONObject args = new JSONObject();
                        args.put("success", true);
                        args.put("payResult", data.toJson());
                        json.put("args", args);
                        String s = json.toString();
                        Logger.debug(TAG, "pay result: " + s);
                        callJs(s);

                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }

                @Override
                public void onPayFail(String log) {
                    super.onPayFail(log);
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "finishPay");
                        JSONObject args = new JSONObject();
                        args.put("success", false);
                        json.put("args", args);
                        String s = json.toString();
                        Logger.debug(TAG, "pay result: " + s);
                        callJs(s);

                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The delay is an offset in milliseconds from now, since scheduleNotification adds it to
     * elapsedRealtime; for example, 60000 fires about one minute later.
     */
    private void _handleCreateNotify(JSONObject args) {
        try {
            String text = args.getString("text");
            int delay = args.getInt("delay");
            NotifyCenter.getInstance().scheduleNotification(text, delay);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Cancels the pending alarm created by createNotify.
     */
    private void _handleRemoveNotify() {
        NotifyCenter.getInstance().cancelAllNotification();
    }

    /**
     * When ScreenRecorder.getInstance() returns null, nothing happens and no reply is sent.
     * Starting a recording replies with startRecordComplete and its success flag, but stopping
     * sends no reply.
     */
    private void _handleRecordScreen(boolean startStop) {
        ScreenRecorder recorder = ScreenRecorder.getInstance();
        if (recorder != null) {
            if (startStop) {
                // The listener is an inner class of ScreenRecorder, so it is created through the
                // recorder instance.
                recorder.startRecord(recorder.new StartRecordListener() {
                    @Override
                    public void onComplete(boolean success) {
                        super.onComplete(success);

                        try {
                            JSONObject json = new JSONObject();
                            json.put("msg", "startRecordComplete");

                            JSONObject args = new JSONObject();
                            args.put("success", success);

                            json.put("args", args);
                            String result = json.toString();
                            Logger.debug(TAG, "start record result: " + result);
                            callJs(result);

                        } catch (JSONException e) {
                            Logger.exception(TAG, e);
                        }
                    }
                });
            } else {
                recorder.stopRecord();
            }
        }
    }

    /**
     * Sends no reply to script code, and does nothing when no recorder is available.
     */
    private void _handleSaveRecordToPhoto() {
        ScreenRecorder recorder = ScreenRecorder.getInstance();
        if (recorder != null) {
            recorder.saveToPhoto();
        }
    }

    /**
     * Feedback goes only to the user: with no recent video URI the code shows the
     * record_not_support toast, and a failed share shows share_fail. A successful share is silent,
     * and script code gets no reply in any case.
     */
    private void _handleShareRecentVideo() {
        // 调用SDK分享视频
        ScreenRecorder recorder = ScreenRecorder.getInstance();
        if (recorder != null) {
            final Uri recentVideoUri = recorder.getRecentVideoUri();
            if (recentVideoUri == null) {
                Util.ToastShort(_mContext, R.string.record_not_support);
            } else {
                Logger.debug(TAG, recentVideoUri.toString());
                SDKProxy.getInstance().shareVideo(_mContext, recentVideoUri, new SDKShareListener() {
                    @Override
                    public void onShareCompleted(boolean success, JSONObject data) {
                        if (!success) {
                            Util.ToastShort(_mContext, R.string.share_fail);
                        }
                    }
                });
            }
        }
    }

    /**
     * Needs "title" and "link"; the SDK's result returns as shareLinkComplete with its success
     * flag.
     */
    private void _handleShareLink(JSONObject args) {
        try {
            String title = args.getString("title");
            String url = args.getString("link");
            SDKProxy.getInstance().shareLink(_mContext, title, url, new SDKShareListener() {
                @Override
                public void onShareCompleted(boolean success, JSONObject data) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "shareLinkComplete");
                        JSONObject args = new JSONObject();
                        args.put("success", success);
                        json.put("args", args);
                        callJs(json.toString());

                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Time in milliseconds of the previous exitGame request; it starts at 0, so the first request
     * always takes the hint branch.
     */
    private long _mLastPressBackTime = 0;
    /**
     * Handles exit as a double press. A request more than 2000 ms after the previous one shows the
     * exit hint and replies exitGame with success false. A request within 2000 ms opens the SDK
     * exit dialog, whose callback sends the reply. For example, requests at 10000 and 11500 differ
     * by 1500, so the second one opens the dialog.
     */
    private void _handleExitGame() {
        if ((System.currentTimeMillis() - _mLastPressBackTime) > 2000) {
            Util.ToastShort(_mContext, R.string.exit_hint);

            try {
                JSONObject json = new JSONObject();
                json.put("msg", "exitGame");

                JSONObject args = new JSONObject();
                args.put("success", false);
                json.put("args", args);
                callJsSys(json.toString());

            } catch (JSONException e) {
                Logger.exception(TAG, e);
            }

        } else {
            SDKProxy.getInstance().showExitDialog(_mContext, new SDKExitListener() {
                @Override
                public void onExitSuccess() {
                    super.onExitSuccess();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "exitGame");

                        JSONObject args = new JSONObject();
                        args.put("success", true);
                        json.put("args", args);
                        callJsSys(json.toString());

                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }

                @Override
                public void onExitFail() {
                    super.onExitFail();

                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "exitGame");

                        JSONObject args = new JSONObject();
                        args.put("success", false);

                        json.put("args", args);
                        callJsSys(json.toString());

                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });
        }
        // Updated on both branches, so each request restarts the window from the latest press; a
        // gap of exactly 2000 ms still counts as a second press because the check is strictly
        // greater.
        _mLastPressBackTime = System.currentTimeMillis();
    }

    /**
     * Needs "sound" and "volume"; the volume is narrowed to float, and a fixed true is passed as
     * the last argument.
     */
    private void _handlePlayMusic(JSONObject args) {

        try {
            String musicFile = args.getString("sound");
            // getDouble also accepts integers and numeric strings, so a volume of 1 becomes 1.0f.
            Double musicVolume = args.getDouble("volume");

            MusicMgr.getInstance().playMusic(_mContext, musicFile, musicVolume.floatValue(), true);

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    private void _handleStopMusic() {
        MusicMgr.getInstance().stopMusic();
    }

    /**
     * "cache" is required; getBoolean also accepts the strings "true" and "false".
     */
    private void _handlePlaySound(JSONObject args) {
        try {
            String soundFile = args.getString("sound");
            Double soundVolume = args.getDouble("volume");
            boolean reserve = args.getBoolean("cache");
            SoundMgr.getInstance().playSound(_mContext, soundFile, soundVolume.floatValue(), reserve);

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Stops the sound by the same file name that was passed to playSound.
     */
    private void _handleStopSound(JSONObject args) {
        try {
            String soundFile = args.getString("sound");
            SoundMgr.getInstance().stopSound(soundFile);

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Changes only the music volume; sound effects are not affected.
     */
    private void _handleSetMusicVolume(JSONObject args) {

        try {
            Double musicVolume = args.getDouble("volume");
            MusicMgr.getInstance().setMusicVolume(musicVolume.floatValue());

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    private void _handleReleaseAllSound() {
        SoundMgr.getInstance().releaseAllSound();
    }

    /**
     * Needs "message", "assetPath" and an integer "shareType"; the result returns as
     * shareImageComplete with its success flag.
     */
    private void _handleShareImage(JSONObject args) {

        try {
            String message = args.getString("message");
            String path = args.getString("assetPath");
            int shareType = args.getInt("shareType");

            SDKProxy.getInstance().shareImage(_mContext, shareType, message, path, new SDKShareListener() {
                @Override
                public void onShareCompleted(boolean success, JSONObject data) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "shareImageComplete");
                        JSONObject args = new JSONObject();
                        args.put("success", success);
                        json.put("args", args);

                        callJs(json.toString());

                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Needs title, description, url and an integer scene. The reply puts the SDK's data object as
     * args unchanged, with no success field added, and a null data removes the key, so args is
     * then absent.
     */
    private void _handleShareApp2Wechat(JSONObject args) {
        try {
            String title = args.getString("title");
            String desc = args.getString("description");
            String url = args.getString("url");
            int scene = args.getInt("scene");

            SDKProxy.getInstance().shareUrl(_mContext, scene, title, desc, url, new SDKShareListener() {
                @Override
                public void onShareCompleted(boolean success, JSONObject data) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "shareApp2Wechat");
                        json.put("args", data);

                        callJs(json.toString());

                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Forwards an integer "type" to the SDK; a missing or non-numeric type is logged and nothing
     * is sent.
     */
    private void _handleSdkStatistic(JSONObject args) {
        try {
            int type = args.getInt("type");
            SDKProxy.getInstance().statistic(_mContext, type);

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }
}
