/*
 * Reacts to a push that announces a file shared with a class: it refreshes the shared-file list
 * and raises its unread badge, but only when that class concerns the signed-in user. The message's
 * receiver id is read as a class id. For a teacher it is matched against every class the teacher
 * teaches; for a parent it is matched against the current child's class. On a match both actions
 * run once; otherwise nothing happens, and no receipt is sent in either case.
 */
package com.braritor.xxt.push.push.strategy.mine;

import android.content.Context;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateShareFileEvent;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

import java.util.List;

public class ShareFileStrategy extends BaseMessageStrategy {
    @Override
    public void handleMessage(Context context, PushBean message) {
        UserManager userManager = UserManager.getInstance(context);
        boolean isTeacher = userManager.isTeacher();

        if (isTeacher) {
            onTeacherReceive(context, message);
        } else {
            onParentReceive(context, message);
        }
    }

    private void onParentReceive(Context context, PushBean message) {
        // 获取消息接受者id
        String receiveClassId = message.getReceiverId();
        UserManager userManager = UserManager.getInstance(context);
        // If either id is null or empty the refresh is skipped, so a parent with no class set
        // ignores every shared-file push.
        String myChildClassId = userManager.getClazzId();

        // 如果接受者不为空，并且是当前登录的学生的班级变化，则刷新数量
        if (!Check.isEmpty(receiveClassId) && !Check.isEmpty(myChildClassId)
                && receiveClassId.equals(myChildClassId)) {

            // 刷新列表
            EventBus.getInstance().post(new UpdateShareFileEvent());

            // 角标
            ReadPointManager.getInstance(context).setShareFile(true);
        }
    }

    private void onTeacherReceive(Context context, PushBean message) {
        /// 获取消息接受者id
        String receiveClassId = message.getReceiverId();
        UserManager userManager = UserManager.getInstance(context);
        List<Clazz> clazzs = userManager.getTeacheClazz();
        if (!Check.isEmpty(receiveClassId) && !Check.isEmpty(clazzs)) {
            // 增强for循环
            for(Clazz clazz:clazzs){
                String classId = clazz.getId();
                // The break stops at the first match, so a class listed twice still posts one
                // refresh event and sets the badge once.
                if(!Check.isEmpty(classId)&&classId.equals(receiveClassId)){
                    EventBus.getInstance().post(new UpdateShareFileEvent());
                    ReadPointManager.getInstance(context).setShareFile(true);
                    break;
                }
            }
        }
    }
}
