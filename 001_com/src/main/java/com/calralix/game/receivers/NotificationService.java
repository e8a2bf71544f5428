package com.calralix.game.receivers;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;

import com.calralix.game.utils.Consts;
import com.calralix.game.utils.NotifyCenter;

/**
 * NotifyCenter.scheduleNotification starts this service with no content, as a foreground service
 * from API 26; the alarm it sets starts it again with the content to post.
 */
public class NotificationService extends Service {

    // Kept apart from the posted notification's id, which stopForeground would remove
    private static final int FOREGROUND_ID = Consts.NOTIFICATION_ID + 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String content = intent.getStringExtra(Consts.NOTIFICATION_CONTENT);
        Notification notification = NotifyCenter.getInstance().createNotification(content);
        if (content == null) {
            startForeground(FOREGROUND_ID, notification);
            stopForeground(true);
        } else {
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
