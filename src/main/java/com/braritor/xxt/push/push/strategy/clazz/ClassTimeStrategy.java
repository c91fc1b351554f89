/*
 * Routes a class-timetable push to the current user. When the push concerns one of the user's
 * classes, it posts an UpdateClassTimeEvent on the event bus and sets the class-time read point.
 * handleMessage picks the teacher or parent path from UserManager. Both paths compare the push's
 * receiver id with class ids held by UserManager, and they do nothing on a mismatch or an empty
 * id.
 */
package com.braritor.xxt.push.push.strategy.clazz;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateClassTimeEvent;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

import java.util.List;

/**
 * <p/>
 * 课程表消息处理策略
 */
public class ClassTimeStrategy extends BaseMessageStrategy {

    /**
     * Exactly one of the two paths runs per push, and the stored role decides which, not anything
     * inside the push.
     */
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
        String receiveClassId = bean.getReceiverId();
        UserManager userManager = UserManager.getInstance(context);
        String myChildClassId = userManager.getClazzId();
        // An empty id on either side ends the path without an event, so a parent with no stored
        // class id never gets the read point set.
        if (Check.isEmpty(receiveClassId) || Check.isEmpty(myChildClassId)) {
            return;
        }
        if (receiveClassId.equals(myChildClassId)) {
            EventBus.getInstance().post(new UpdateClassTimeEvent());
            ReadPointManager.getInstance(context).setClassTime(true);
        }
    }

    private void onTeacherReceive(Context context, PushBean bean) {
        String receiveClassId = bean.getReceiverId();
        UserManager userManager = UserManager.getInstance(context);
        List<Clazz> clazzs = userManager.getTeacheClazz();
        if (Check.isEmpty(receiveClassId) || Check.isEmpty(clazzs)) {
            return;
        }
        // Classes with an empty id are skipped. The return at the first match keeps it to one
        // event and one read-point write per push, even if the list repeats a class.
        for (Clazz clazz : clazzs) {
            String classId = clazz.getId();
            if (Check.isEmpty(classId)) {
                continue;
            }
            if (classId.equals(receiveClassId)) {
                EventBus.getInstance().post(new UpdateClassTimeEvent());
                ReadPointManager.getInstance(context).setClassTime(true);
                return;
            }
        }
    }
}
