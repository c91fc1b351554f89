/*
 * Shows a system notification for a marked homework, then posts UpdateStuHomeworkRedCountEvent so
 * listeners refresh the student homework count. The push itself is not read. The title is the
 * school name from SchoolInfoManager, and tapping opens HomeworkMainActivity.
 */
package com.braritor.xxt.push.push.strategy.clazz;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.clazz.homework.common.event.UpdateStuHomeworkRedCountEvent;
import com.braritor.xxt.clazz.homework.main.HomeworkMainActivity;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

/**
 * <p/>
 * 作业批阅消息处理策略（家长消息）
 */
public class HomeworkCorrectStrategy extends BaseMessageStrategy {
    @Override
    public void handleMessage(Context context, PushBean pushBean) {
        // If the notification service is unavailable, neither the notification nor the event is
        // sent, since both sit inside the null check.
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // 显示系统通知
        if (notificationManager != null) {
            NotificationCompat.Builder builder = builderCommonNotification(context, SchoolInfoManager
                    .getInstance(context).getSchoolName(), "您有一条已批阅作业");
            Intent intent = new Intent(context, HomeworkMainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingIntent);
            // Id 20 differs from the 18 used by the new-homework strategies, so a newer
            // marked-homework notice replaces only an earlier one of its own kind.
            notificationManager.notify(20, builder.build());
            EventBus.getInstance().post(new UpdateStuHomeworkRedCountEvent());
        }
    }
}
