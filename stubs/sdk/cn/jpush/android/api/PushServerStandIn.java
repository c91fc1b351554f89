// Stand-in for the outside JPush service (no class of the SDK): it delivers pushes to this device as the service does.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pushes go out as broadcasts in the app's package with its package name as category, as the
 * service sends them, so the app's receiver that filters the JPushInterface actions gets them.
 */
public final class PushServerStandIn {
    private static final AtomicInteger sLastId = new AtomicInteger();

    private PushServerStandIn() {
    }

    /**
     * Pushes a custom message to audience (an alias or a tag; null for every device): broadcasts
     * ACTION_MESSAGE_RECEIVED with EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_CONTENT_TYPE, EXTRA_EXTRA and
     * EXTRA_MSG_ID. Returns false when it does not reach this device (push not initialised,
     * stopped, or another audience).
     */
    public static boolean sendMessage(String audience, String title, String message, String contentType, String extras) {
        Intent intent = intent(JPushInterface.ACTION_MESSAGE_RECEIVED, audience, extras);
        if (intent == null) {
            return false;
        }
        intent.putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_CONTENT_TYPE, contentType);
        JPushInterface.sContext.sendBroadcast(intent);
        return true;
    }

    /**
     * Pushes a notification to audience: shows it in the status bar (tapping it broadcasts
     * ACTION_NOTIFICATION_OPENED) and broadcasts ACTION_NOTIFICATION_RECEIVED, both with
     * EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT, EXTRA_EXTRA and EXTRA_MSG_ID. Returns false when it
     * does not reach this device.
     */
    public static boolean sendNotification(String audience, String title, String alert, String extras) {
        Intent received = intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED, audience, extras);
        if (received == null) {
            return false;
        }
        Context context = JPushInterface.sContext;
        received.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, alert);
        Intent opened = new Intent(received).setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        int id = Integer.parseInt(received.getStringExtra(JPushInterface.EXTRA_MSG_ID));
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("jpush", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "jpush");
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(alert).setContentIntent(tap).setAutoCancel(true);
        nm.notify(id, builder.build());
        context.sendBroadcast(received);
        return true;
    }

    private static Intent intent(String action, String audience, String extras) {
        if (!JPushInterface.reaches(audience)) {
            return null;
        }
        String pkg = JPushInterface.sContext.getPackageName();
        int id = sLastId.incrementAndGet();
        return new Intent(action).addCategory(pkg).setPackage(pkg)
                .putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(id))
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }
}
