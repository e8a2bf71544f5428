/*
 * Starts AppActivity on the manifest's channel and checks that it is not finishing and that it
 * answers getLocale with Robolectric's default en/US locale.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsAndAnswersGetLocale() throws Exception {
        AppActivity activity = Game.start(null);
        assertFalse(activity.isFinishing());
        JSONObject locale = Game.reply(Game.call("{'msg':'getLocale','args':{}}"), "getLocale");
        assertEquals("US", locale.getString("country"));
        assertEquals("en", locale.getString("language"));
    }
}
