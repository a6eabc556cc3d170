/*
 * Clears every notification this app has posted, in one call to the system NotificationManager.
 */
package com.welvidor.framework.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知
 */
public class NotificationUtils {

    /** 清除本应用的全部通知 */
    public static void cancelNotification(Context ctx) {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }
}
