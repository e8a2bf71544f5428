/*
 * Schedules a local notification with AlarmManager, which later starts NotificationService with
 * the text and id as intent extras. initNotifyCenter must run first, since every method reads the
 * stored context; on API 26 and later it also registers the channel that createNotification
 * targets. scheduleNotification and cancelAllNotification build PendingIntents with the same
 * service component and request code, so cancelling finds the alarm set earlier. The API level
 * decides whether a foreground-service or a plain service PendingIntent is used.
 */
package com.calralix.game.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.calralix.game.receivers.NotificationService;
import com.xf.yxasg.baidu.R;

public class NotifyCenter {

    /**
     * Created lazily on first access; the context is held separately and is set only by
     * initNotifyCenter.
     */
    private static NotifyCenter _instance;
    private Context _mContext;
    private String TAG = "NotifyCenter";

    public static NotifyCenter getInstance() {
        if (_instance == null) {
            _instance = new NotifyCenter();
        }
        return _instance;
    }

    private NotifyCenter() {

    }

    /**
     * Registering a channel with an existing id only updates its name and description, so calling
     * this again is harmless.
     */
    public void initNotifyCenter(Context context) {
        _mContext = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 注册通知频道
            CharSequence name = _mContext.getString(R.string.yxasg_notify_channel);
            String description = _mContext.getString(R.string.yxasg_notify_channel_desc);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(Consts.NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = _mContext.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Uses the app name as the title and str as the text; auto-cancel removes the notification
     * when it is tapped. The channel id is ignored before API 26.
     */
    public Notification createNotification(String str) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_mContext, Consts.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(_mContext.getString(R.string.app_name))
                .setContentText(str)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        return builder.build();
    }

    /**
     * timeStamp is a delay in milliseconds, not a wall-clock time; for example, 3600000 fires one
     * hour after the call. The service is also started right away, before the alarm is set.
     */
    public void scheduleNotification(String notifyStr, int timeStamp) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 启动计划服务
            _mContext.startForegroundService(new Intent(_mContext, NotificationService.class));
        } else {
            // 启动计划服务
            _mContext.startService(new Intent(_mContext, NotificationService.class));
        }

        Logger.debug(TAG, String.format("scheduleNotification %s %d", notifyStr, timeStamp));
        Intent notificationIntent = new Intent(_mContext, NotificationService.class);
        // The service reads these two extras; extras are not used when PendingIntents are matched
        // for cancellation.
        notificationIntent.putExtra(Consts.NOTIFICATION_ID_KEY, Consts.NOTIFICATION_ID);
        notificationIntent.putExtra(Consts.NOTIFICATION_CONTENT, notifyStr);

        // The fixed request code with FLAG_UPDATE_CURRENT gives one shared PendingIntent. A new
        // schedule updates its content, and the alarm set on it replaces the earlier one, so only
        // the latest notification stays pending. From API 26 the alarm starts the service in the
        // foreground, which the platform allows while the app is in the background.
        PendingIntent alarmIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(_mContext.getApplicationContext(),
                Consts.REQUEST_NOTIFICATION_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getService(_mContext.getApplicationContext(),
                Consts.REQUEST_NOTIFICATION_CODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // elapsedRealtime counts from boot and includes deep sleep, so changes to the wall clock
        // do not move the alarm, and the WAKEUP type wakes the device.
        long futureInMillis = SystemClock.elapsedRealtime() + timeStamp;
        AlarmManager alarm = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
        // set is inexact on modern API levels, so the system may defer delivery somewhat.
        alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, alarmIntent);
    }

    /**
     * The bare intent still matches the scheduled one, because matching uses the component and
     * request code and ignores extras. This cancels only the pending alarm and does not remove a
     * notification already on screen.
     */
    public void cancelAllNotification() {
        AlarmManager alarm = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(_mContext.getApplicationContext(), Consts.REQUEST_NOTIFICATION_CODE,
                new Intent(_mContext, NotificationService.class), PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getService(_mContext.getApplicationContext(), Consts.REQUEST_NOTIFICATION_CODE,
                new Intent(_mContext, NotificationService.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Reflects the user's notification setting for the app as reported by the platform.
     */
    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(_mContext).areNotificationsEnabled();
    }
}
