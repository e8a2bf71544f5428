/*
 * Robolectric tests of the channel bridge. Each test sends single-quoted JSON messages through
 * Game.call and picks the matching callback out with Game.reply. BDGameSDK's static payResult
 * decides whether a payment succeeds; it is reset to -30 after each test, which gives a failed
 * payment. Account switches and lost sessions are triggered on BDGameSDK directly, and the tests
 * check that each one pushes a logout to JS.
 */
package com.calralix.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.gamesdk.BDGameSDK;
import com.xf.yxasg.baidu.R;

import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The channel glue, run from JS as the Baidu channel (the manifest's). */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private static final String LOGIN = "{'msg':'login','args':{}}";

    @Before
    public void start() {
        Game.start(null);
    }

    @After
    public void unpaid() {
        BDGameSDK.payResult = -30;
    }

    @Test
    public void gameConfigNamesTheChannel() throws Exception {
        // Game.reply returns the args of the named callback among the scripts a call produced, or
        // null when there is none.
        JSONObject config = Game.reply(Game.call("{'msg':'getGameConfig','args':{}}"), "getGameConfig");
        assertEquals("baidu", config.getString("channel"));
        assertEquals("baidu", config.getString("tdChannel"));
        assertTrue(config.getJSONObject("supportFunc").getBoolean("wechatShare"));
    }

    @Test
    public void baiduAsksForItsPermissions() {
        // The permission request is already made by Game.start, before any message is sent.
        ShadowActivity.PermissionsRequest request = shadowOf(Game.activity).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);
    }

    @Test
    public void loginLogoutAndSwitchedAccount() throws Exception {
        JSONObject login = Game.reply(Game.call(LOGIN), "loginDone");
        assertTrue(login.getBoolean("success"));
        String uid = login.getJSONObject("info").getString("userId");
        // sdkData is a JSON string built from the same uid and token the login info carries.
        assertEquals("{\"uid\":\"" + uid + "\",\"AccessToken\":\"" + login.getJSONObject("info").getString("token") + "\"}",
                login.getJSONObject("info").getString("sdkData"));
        assertEquals("baidu", login.getJSONObject("info").getString("tdChannelID"));
        assertTrue(Game.reply(Game.call("{'msg':'logout','args':{}}"), "logout").getBoolean("success"));

        int before = Game.scripts().size();
        BDGameSDK.switchAccount();
        // Only scripts added after the switch are searched, so the earlier logout reply cannot
        // satisfy this check.
        assertTrue(Game.reply(Game.scripts().subList(before, Game.scripts().size()), "logout").getBoolean("success"));
        String switched = Game.reply(Game.call(LOGIN), "loginDone").getJSONObject("info").getString("userId");
        assertNotEquals(uid, switched);
        // Logging in again yields the new uid, which matches BDGameSDK.getLoginUid.
        assertEquals(BDGameSDK.getLoginUid(), switched);

        before = Game.scripts().size();
        BDGameSDK.loseSession();
        assertTrue(Game.reply(Game.scripts().subList(before, Game.scripts().size()), "logout").getBoolean("success"));
    }

    @Test
    public void payAnswersFinishPay() throws Exception {
        Game.call(LOGIN);
        String pay = "{'msg':'startPay','args':{'productId':'gem60','price':600,'count':2,'orderId':'o1'}}";
        // With the default payResult of -30, the payment reports success false.
        assertFalse(Game.reply(Game.call(pay), "finishPay").getBoolean("success"));

        BDGameSDK.payResult = 0;
        JSONObject paid = Game.reply(Game.call(pay), "finishPay");
        assertTrue(paid.getBoolean("success"));
        assertEquals("o1", paid.getJSONObject("payResult").getString("orderId"));
        // money is price times count: 600 × 2 = 1200, returned as a string.
        assertEquals("1200", paid.getJSONObject("payResult").getString("money"));

        // This request has no orderId and gets no finishPay reply.
        assertNull(Game.reply(Game.call("{'msg':'startPay','args':{'productId':'gem60','price':600,'count':1}}"), "finishPay"));
    }

    @Test
    public void roleEventsReachTheModule() {
        for (String event : new String[]{"onEnterGame", "onCreateRole", "onLevelUp"}) {
            // Clearing the log for each event makes index 0 this event's first Print line.
            ShadowLog.clear();
            Game.call("{'msg':'" + event + "','args':{'userId':'r1','userName':'Ann','level':3,'serverId':7,'serverName':'S7'}}");
            assertEquals("ServerId: 7, ServerName: S7", ShadowLog.getLogsForTag("Print").get(0).msg);
        }
    }

    @Test
    public void exitNeedsASecondPressWithinTwoSeconds() throws Exception {
        List<String> first = Game.call("{'msg':'exitGame','args':{}}");
        assertFalse(Game.reply(first, "exitGame").getBoolean("success"));
        assertEquals(Game.activity.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        // The first exitGame shows the exit_hint toast and answers false. A second call right
        // after answers true.
        assertTrue(Game.reply(Game.call("{'msg':'exitGame','args':{}}"), "exitGame").getBoolean("success"));
    }

    @Test
    public void statisticGoesOutAsAnEvent() {
        Game.call("{'msg':'sdkStatistic','args':{'type':5}}");
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The statistic counts as sent if any log line holds both sdk_statistic and "code":5,
            // the message's type appearing as the code.
            sent |= item.msg.contains("sdk_statistic") && item.msg.contains("\"code\":5");
        }
        assertTrue(sent);
    }
}
