/*
 * Constants shared by the notification code.
 */
package com.calralix.game.utils;

public class Consts {
    public static final String NOTIFICATION_CHANNEL_ID = "yxasg_notify";
    // Intent extras that NotifyCenter gives NotificationService
    public static final String NOTIFICATION_ID_KEY = "notification_id";
    public static final String NOTIFICATION_CONTENT = "notification_content";
    /**
     * The posted notification's default id; NotificationService uses this plus one, 2, for its
     * foreground notification.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final int REQUEST_NOTIFICATION_CODE = 1001;
}
