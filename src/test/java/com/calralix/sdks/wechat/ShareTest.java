/*
 * Checks two WeChat share paths. JS share messages go through Game.call and answer with completion
 * scripts. A share result is delivered to the entry activity the way WeChat sends it, and must
 * reach a listener registered on WechatWrapper. The @Before gives each test a fresh resumed
 * activity. The one-element arrays let the anonymous listener write back values the test then
 * reads.
 */
package com.calralix.sdks.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.calralix.game.sdkcommon.SDKShareListener;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.xf.yxasg.baidu.wxapi.WXEntryActivity;

import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Holds the data from the latest onShareCompleted; the cancel check expects it to be
     * overwritten with null.
     */
    private final JSONObject[] heard = new JSONObject[1];
    private final boolean[] success = new boolean[1];

    @Before
    public void start() {
        Game.start(null);
    }

    @Test
    public void sharesAnswerJs() throws Exception {
        // WeChat is not installed here: the OpenSDK refuses and the shares answer failure.
        assertFalse(Game.reply(Game.call("{'msg':'shareImage','args':{'message':'hi','assetPath':'share.png','shareType':0}}"),
                "shareImageComplete").getBoolean("success"));
        // Only the count is checked here: exactly one script comes back.
        assertEquals(1, Game.call("{'msg':'shareApp2Wechat','args':{'title':'t','description':'d','url':'http://127.0.0.1/','scene':1}}").size());

        // shareLink does not go through WeChat: it succeeds and starts a chooser whose wrapped
        // intent carries the link as EXTRA_TEXT.
        JSONObject link = Game.reply(Game.call("{'msg':'shareLink','args':{'title':'t','link':'http://127.0.0.1/a'}}"), "shareLinkComplete");
        assertTrue(link.getBoolean("success"));
        Intent chooser = shadowOf(Game.activity).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/a", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Without a link the call evaluates no script at all.
        assertTrue(Game.call("{'msg':'shareLink','args':{'title':'t'}}").isEmpty());
    }

    @Test
    public void weChatResultReachesTheListener() throws Exception {
        WechatWrapper.getInstance().regShareListener(new SDKShareListener() {
            @Override
            public void onShareCompleted(boolean ok, JSONObject data) {
                success[0] = ok;
                heard[0] = data;
            }
        });
        // Shares with scene 1; the ERR_OK result below reports that scene back in the listener's
        // data.
        WechatWrapper.getInstance().shareUrl(1, "t", "d", "http://127.0.0.1/");

        deliver(BaseResp.ErrCode.ERR_OK);
        assertTrue(success[0]);
        assertEquals(0, heard[0].getInt("errCode"));
        assertEquals(1, heard[0].getInt("scene"));

        // A cancelled share reports false with null data, replacing the previous callback's
        // values.
        deliver(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertFalse(success[0]);
        assertNull(heard[0]);
    }

    /** Sends a SendMessageToWX.Resp to the entry activity as WeChat does. */
    private void deliver(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = Game.activity.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.token = "com.tencent.mm.openapi.token";
        // Under Robolectric, send only records the started activity, so the next lines take that
        // intent and build WXEntryActivity with it; its setup passes the response on.
        MMessageActV2.send(Game.activity, args);
        Intent intent = shadowOf(Game.activity).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }
}
