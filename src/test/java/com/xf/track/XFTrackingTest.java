/*
 * Checks the lines logged under the ReYun, AppLog and GameTracker tags: init at start, lifecycle
 * events, and login, role and paid-order events. BDGameSDK.payResult is a static that one test
 * sets to 0 to get a paid order. The @After puts it back to -30 after every test.
 */
package com.xf.track;

import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BDGameSDK;

import org.cocos2dx.javascript.Game;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XFTrackingTest {

    @After
    public void unpaid() {
        BDGameSDK.payResult = -30;
    }

    private static String log(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    @Test
    public void moduleStartInitsTrackersWithMetaData() {
        Game.start(null);
        // The expected init lines carry values taken from the manifest metadata.
        assertTrue(log("ReYun").contains("init yxasgry 1001\n"));
        assertTrue(log("AppLog").contains("init yxasg baidu "));
    }

    @Test
    public void lifecycleReachesTheTrackers() {
        Game.start("xianfeng");
        // setup already resumed the activity, so AppLog ends with resume, pause, resume, pause;
        // stop and destroy add no AppLog line, and ReYun's last line is exit.
        Game.controller.pause().resume().pause().stop().destroy();
        assertTrue(log("AppLog").endsWith("resume\npause\nresume\npause\n"));
        assertTrue(log("ReYun").endsWith("exit\n"));
    }

    @Test
    public void loginRolesAndPaidOrderReachEveryTracker() {
        Game.start(null);
        Game.call("{\"msg\":\"login\",\"args\":{}}");
        // The uid is read after login so each tracker's line can be matched against it.
        String uid = BDGameSDK.getLoginUid();
        String role = ",\"args\":{\"userId\":\"r1\",\"userName\":\"Ann\",\"level\":3,\"serverId\":7,\"serverName\":\"S7\"}}";
        Game.call("{\"msg\":\"onCreateRole\"" + role);
        Game.call("{\"msg\":\"onEnterGame\"" + role);
        BDGameSDK.payResult = 0;
        Game.call("{\"msg\":\"startPay\",\"args\":{\"productId\":\"gem\",\"price\":600,\"count\":1,\"orderId\":\"o1\"}}");

        String reYun = log("ReYun"), appLog = log("AppLog"), tracker = log("GameTracker");
        assertTrue(reYun.contains("login " + uid + "\n"));
        assertTrue(tracker.contains("event=login&flag=1&uuid=" + uid + "\n"));
        assertTrue(appLog.contains("register  true\n"));
        // These are compared as exact strings, so any change in which role arg lands in which key
        // fails the test.
        String fields = "&flag=1&userId=7&agent=S7&rank=r1&roleId=Ann&roleName=3\n";
        assertTrue(tracker.contains("event=createRole" + fields));
        assertTrue(tracker.contains("event=enterGame" + fields));
        // price 600 appears as 6.0 for ReYun and 6 for AppLog, a hundredth of it, but as 600 for
        // GameTracker.
        assertTrue(reYun.contains("payment o1   6.0\n"));
        assertTrue(appLog.contains("purchase null null null 1 null null true 6\n"));
        assertTrue(tracker.contains("event=pay&flag=1&ledgerName=o1&price=600\n"));
    }
}
