/*
 * Turns a parent-circle post-update push into a stored message for the current user. The push
 * content is parsed from JSON into a ParentCircleNewMsgBean and marked unread. If the user is
 * listed in its push set and is not its author, the message is inserted through the user's DAO
 * manager and announced with UpdateNewMsgEvent.
 */
package com.braritor.xxt.push.push.strategy.clazz;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.evsatro.mothership.assit.BitmapHelper;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.net.Gsoner;
import com.braritor.xxt.base.notification.TVNotificationManager;
import com.braritor.xxt.bean.ParentCircleNewMsgBean;
import com.braritor.xxt.clazz.parentcircle.ParentCircleEntryActivity;
import com.braritor.xxt.clazz.parentcircle.common.event.UpdateNewMsgEvent;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

/**
 * 家长圈帖子更新消息策略
 */
public class ParentCirclePostUpdateStrategy extends BaseMessageStrategy {

    private static final String TAG = ParentCirclePostUpdateStrategy.class
            .getSimpleName();

    @Override
    public void handleMessage(Context context, PushBean bean) {
        // Only the content string of the push is used here; its receiver id and type play no part.
        handleContent(context, bean.getContent());
    }

    private void handleContent(Context context, String content) {
        Log.d(TAG, "handleContent: " + content);
        ParentCircleNewMsgBean msgBean = Gsoner.fromJson(content,
                ParentCircleNewMsgBean.class);
        msgBean.setIsRead(false);
        UserManager userManager = UserManager.getInstance(context);
        // A teacher is matched by user id and a parent by the child's id, so for parents both the
        // author check and the push-set match use the child's id.
        String myId;
        if (userManager.isTeacher()) {
            myId = userManager.getUserId();
        } else {
            myId = userManager.getKidId();
        }
        if (!myId.equals(msgBean.getUserId())) {
            // 自己发的不提醒
            for (String pushId : msgBean.getPushSet()) {
                if (pushId.equals(myId)) {
                    Log.d(TAG, "handleContent: threadId:"
                            + Thread.currentThread().getId());
                    Log.d(TAG, "handleContent: 收到家长圈新消息");
                    Log.d(TAG, "handleContent: url = " + msgBean.getPostPic());
                    userManager.getDaoManager().insert(msgBean);
                    EventBus.getInstance().post(new UpdateNewMsgEvent(msgBean));
                }
            }
        }
    }

    /**
     * Shows a notification with fixed title, content and ticker text. Tapping it opens
     * ParentCircleEntryActivity with the post's class id passed in the key_class_id extra.
     */
    private void showPostNotification(Context context,
                                      ParentCircleNewMsgBean parentCircleNewMsgBean) {
        Intent intent = new Intent(context, ParentCircleEntryActivity.class);
        intent.putExtra("key_class_id", parentCircleNewMsgBean.getClassId());
        TVNotificationManager.with(context).startCustomBuild()
                .title("【班级圈】").content("收到家长圈新消息")
                .ticker("收到家长圈新消息")
                .smallIcon(R.drawable.notification_small_icon)
                .color(Color.parseColor("#FFCCCCCC"))
                .largeIcon(BitmapHelper.drawableToBitmap(context.getResources().getDrawable(R
                        .mipmap.app_logo_icon))).autoCancel(true)
                .defaults(Notification.DEFAULT_ALL)
                .pendingIntentActivity(intent, 1)
                .show(1);
    }
}
