/*
 * Routes a teaching-land push by grade rather than by class: the receiver id is compared with the
 * parent's child grade id, or with the grade id of each class a teacher teaches. A match posts
 * UpdateSchLandingEvent and sets the teaching-land read point through ReadPointManager. Mismatches
 * and empty ids end silently. A separate helper builds a system notification named after the push
 * type.
 */
package com.braritor.xxt.push.push.strategy.clazz;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.clazz.teaching.common.TeachingLandMainActivity;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.school.UpdateSchLandingEvent;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

import java.util.List;

/**
 * <p/>
 * TeachingLand 消息处理策略
 */
public class TeachingLandStrategy extends BaseMessageStrategy {
    @Override
    public void handleMessage(Context context, PushBean bean) {
        UserManager userManager = UserManager.getInstance(context);
        boolean isTeacher = userManager.isTeacher();
        if (isTeacher) {
            onTeacherReceive(context, bean);
        } else {
            onParentReceive(context, bean);
        }
    }

    private void onParentReceive(Context context, PushBean bean) {
        String receiveGradeId = bean.getReceiverId();
        UserManager userManager = UserManager.getInstance(context);
        // Parents have one grade id from UserManager, so a single equals call decides the result.
        String myChildGradeId = userManager.getGradeIdForPar();
        if (Check.isEmpty(receiveGradeId) || Check.isEmpty(myChildGradeId)) {
            return;
        }
        if (receiveGradeId.equals(myChildGradeId)) {
            EventBus.getInstance().post(new UpdateSchLandingEvent());
            ReadPointManager.getInstance(context).setTeachingLand(true);
        }
    }

    private void onTeacherReceive(Context context, PushBean bean) {
        String receiveGradeId = bean.getReceiverId();
        UserManager userManager = UserManager.getInstance(context);
        List<Clazz> clazzs = userManager.getTeacheClazz();
        if (Check.isEmpty(receiveGradeId) || Check.isEmpty(clazzs)) {
            return;
        }
        for (Clazz clazz : clazzs) {
            // A teacher matches by the grade each class belongs to. Two taught classes in the same
            // grade still produce only one event, because of the return below.
            String gradeId = clazz.getTScGradeId();
            if (Check.isEmpty(gradeId)) {
                continue;
            }
            if (gradeId.equals(receiveGradeId)) {
                EventBus.getInstance().post(new UpdateSchLandingEvent());
                ReadPointManager.getInstance(context).setTeachingLand(true);
                return;
            }
        }
    }

    private void showNotification(Context context, PushBean pushBean) {
        // Title and text both embed the push type; for example, a type of "Math" gives the title
        // 【Math】.
        NotificationCompat.Builder builder = builderCommonNotification(context, String.format("【%s】", pushBean.getType()), String.format("您收到一条新的%s，快点击查看吧", pushBean.getType()));
        Intent intent = new Intent(context, TeachingLandMainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start in a new task when it is launched from a
        // context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 9 keeps these notifications apart from the homework ids 18 and 20, while a second
        // teaching-land notice replaces the first.
        notificationManager.notify(9, builder.build());

    }
}
