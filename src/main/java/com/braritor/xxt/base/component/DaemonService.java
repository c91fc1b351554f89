/*
 * Extends NotificationListenerService with both notification callbacks left empty, so posted and
 * removed notifications are ignored. The annotation targets API 18.
 */
package com.braritor.xxt.base.component;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * 守护进程Service
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DaemonService extends NotificationListenerService {
    public DaemonService() {
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
}
