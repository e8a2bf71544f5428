/*
 * Robolectric tests of local notifications requested through Game.call. createNotify with a delay
 * sets an elapsed-realtime wakeup alarm, and its PendingIntent starts NotificationService as a
 * foreground service. That service posts the notification under a fixed id and channel, and
 * removeNotify cancels the alarm.
 */
package com.calralix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.calralix.game.receivers.NotificationService;
import com.calralix.game.utils.Consts;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        Game.start(null);
        alarms = shadowOf((AlarmManager) Game.activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void scheduledNotificationIsPostedWhenItsAlarmFiresAndRemovable() {
        Game.call("{\"msg\":\"createNotify\",\"args\":{\"text\":\"体力已满\",\"delay\":60000}}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The trigger is the current elapsed time plus the delay in ms, so 60000 is one minute.
        // Exact equality holds because the test clock has not moved since the call.
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarm.getTriggerAtMs());
        // The app may be in the background when it fires: only a foreground service may start then
        assertTrue(shadowOf(alarm.operation).isForegroundServiceIntent());

        // Runs the service as the alarm would, with the intent saved in its PendingIntent, then
        // reads the notification posted under NOTIFICATION_ID.
        Robolectric.buildService(NotificationService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
        Notification posted = shadowOf((NotificationManager) Game.activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Consts.NOTIFICATION_ID);
        assertEquals("体力已满", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Consts.NOTIFICATION_CHANNEL_ID, posted.getChannelId());

        Game.call("{\"msg\":\"removeNotify\",\"args\":{}}");
        // removeNotify cancels that alarm, so none is left.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void createNotifyWithoutDelayIsLoggedAndSchedulesNothing() {
        Game.call("{\"msg\":\"createNotify\",\"args\":{\"text\":\"体力已满\"}}");
        assertNull(alarms.getNextScheduledAlarm());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NativeCall");
        // Without a delay key, the handler fails on the missing key, schedules nothing and logs
        // the JSONException under NativeCall.
        assertEquals("org.json.JSONException: No value for delay", logs.get(logs.size() - 1).msg);
    }
}
