package com.calralix.game.receivers;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;

import com.calralix.game.utils.Consts;
import com.calralix.game.utils.NotifyCenter;

/**
 * NotifyCenter.scheduleNotification starts this service with no content, and the alarm it sets
 * starts it again with the content to post, both as a foreground service from API 26. The alarm may
 * start it in a new process, where NotifyCenter has not been set up.
 */
public class NotificationService extends Service {

    // Kept apart from the posted notification's id, which stopForeground would remove
    private static final int FOREGROUND_ID = Consts.NOTIFICATION_ID + 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String content = intent.getStringExtra(Consts.NOTIFICATION_CONTENT);
        NotifyCenter.getInstance().initNotifyCenter(getApplicationContext());
        Notification notification = NotifyCenter.getInstance().createNotification(content);
        startForeground(FOREGROUND_ID, notification);
        stopForeground(true);
        if (content != null) {
            NotificationManagerCompat.from(this).notify(
                    intent.getIntExtra(Consts.NOTIFICATION_ID_KEY, Consts.NOTIFICATION_ID), notification);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
