/*
 * Sends seven TalkingData-bound JS messages through Game.call and checks, from Robolectric's
 * captured log, what reaches the "TalkingData" tag and how many errors the "TD" tag records. The
 * helper td builds the callNative JSON. talkingData collects the "TalkingData" messages in logged
 * order, so each assertion compares a whole ordered list.
 */
package com.calralix.sdks.talkingdata;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TDTest {

    /**
     * fields is spliced raw inside the args braces, so it must already be valid JSON members; an
     * empty string gives "args":{}.
     */
    private static void td(String msg, String fields) {
        Game.call("{\"msg\":\"" + msg + "\",\"args\":{" + fields + "}}");
    }

    private static List<String> talkingData() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void eachCallReachesTalkingDataWithItsFields() {
        td("td_Account", "\"accountId\":\"u1\"");
        // The expected setLevel line carries u1 from the td_Account call above, so these calls
        // depend on their order.
        td("td_setLevel", "\"level\":5");
        td("td_onMissionBegin", "\"missionId\":\"m1\"");
        td("td_onMissionCompleted", "\"missionId\":\"m1\"");
        td("td_onMissionFailed", "\"missionId\":\"m2\",\"cause\":\"timeout\"");
        td("td_onItemPurchase", "\"item\":\"sword\",\"count\":2,\"price\":9.5");
        td("td_onItemUse", "\"item\":\"sword\",\"count\":1");
        assertEquals(Arrays.asList("setAccount u1", "setLevel u1 5", "onBegin m1", "onCompleted m1",
                "onFailed m2 timeout", "onPurchase sword 2 9.5", "onUse sword 1"), talkingData());
    }

    @Test
    public void callMissingAFieldIsLoggedAndNotHandedOn() {
        // Each call lacks at least one field its handler needs: failed lacks cause, purchase lacks
        // price, use lacks count.
        td("td_Account", "");
        td("td_setLevel", "");
        td("td_onMissionBegin", "");
        td("td_onMissionCompleted", "");
        td("td_onMissionFailed", "\"missionId\":\"m2\"");
        td("td_onItemPurchase", "\"item\":\"sword\",\"count\":2");
        td("td_onItemUse", "\"item\":\"sword\"");
        assertEquals(0, talkingData().size());
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TD")) {
            errors += item.type == Log.ERROR ? 1 : 0;
        }
        // One ERROR entry under "TD" per rejected call: seven calls, seven errors.
        assertEquals(7, errors);
    }
}
