/*
 * Decides whether a parent-circle push concerns one of the current user's classes. If so, it posts
 * UpdateParCircleEvent and sets the parent-circle read point. Teachers are matched against every
 * class they teach, and parents against their child's single class id. In both cases the push's
 * receiver id is compared as a class id.
 */
package com.braritor.xxt.push.push.strategy.clazz;

import android.content.Context;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.Clazz;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateParCircleEvent;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

import java.util.List;

/**
 * <p/>
 * 家长圈消息处理策略
 */
public class ParentCircleStrategy extends BaseMessageStrategy {

    private static final String TAG = ParentCircleStrategy.class.getSimpleName();

    @Override
    public void handleMessage(Context context, PushBean bean) {
        UserManager userManager = UserManager.getInstance(context);
        boolean isTeacher = userManager.isTeacher();
        if (isTeacher) {
            onTeacherReceiveMsg(context, bean);
        } else {
            onParentReceiveMsg(context, bean);
        }
    }

    private void onParentReceiveMsg(Context context, PushBean bean) {
        UserManager userManager = UserManager.getInstance(context);
        String pushReceiverClassId = bean.getReceiverId();
        String myChildClassId = userManager.getClazzId();
        // Both ids must be non-empty before equals is called. Any failure falls to the else
        // branch, which logs the whole push rather than returning silently as the teacher path
        // does.
        if (!Check.isEmpty(myChildClassId) && !Check.isEmpty(pushReceiverClassId)
                && myChildClassId.equals(pushReceiverClassId)) {
            EventBus.getInstance().post(new UpdateParCircleEvent());
            ReadPointManager.getInstance(context).setParCircle(true);
            Log.d(TAG, "成功收到家长圈红点推送");
        } else {
            Log.d(TAG, "接收家长圈推送失败: " + bean.toString());
        }
    }


    private void onTeacherReceiveMsg(Context context, PushBean bean) {
        UserManager userManager = UserManager.getInstance(context);
        String pushReceiverClassId = bean.getReceiverId();
        List<Clazz> classIdList = userManager.getTeacheClazz();
        // An empty class list or an empty receiver id returns without logging anything.
        if (Check.isEmpty(classIdList) || Check.isEmpty(pushReceiverClassId)) {
            return;
        }
        for (Clazz clazz : classIdList) {
            // The first class whose id equals the receiver id posts one event and ends the loop,
            // so a class listed twice does not raise extra events.
            if (clazz.getId().equals(pushReceiverClassId)) {
                EventBus.getInstance().post(new UpdateParCircleEvent());
                ReadPointManager.getInstance(context).setParCircle(true);
                Log.d(TAG, "成功收到家长圈红点推送");
                return;
            }
        }
    }

}
