/*
 * Handles a push telling a parent that a teacher has posted an evaluation. It shows a notification
 * and then sends a receipt for the message's envelope and student ids. A notification is built
 * only when the receiver id equals the signed-in user id and a student id is present. If the
 * student is the current kid, tapping the notice opens the reward screen, or the login flow when
 * signed out; for any other child the notice is text only.
 */
package com.braritor.xxt.push.push.strategy.mine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.LoginGuide;
import com.braritor.xxt.mine.reward.common.RewardMainActivity;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

/**
 * 家长收到老师发的评价通知
 *
 */
public class ParRewardMessageStrategy extends BaseMessageStrategy {

    private static final String TAG = ParRewardMessageStrategy.class.getSimpleName();

    @Override
    public void handleMessage(Context context, PushBean message) {
        UserManager.getInstance(context);

        // The receipt is sent even when showNotification posted nothing, so a message meant for
        // another account is still acknowledged.
        showNotification(context, message);
        //发回执
        confirmReceiver(context, message.getEnvelopeId(), message.getStudentId());
    }

    /**
     * Returns true only when a notice was posted for the kid currently selected. A mismatched or
     * null receiver id, a null student id, or another child all give false.
     */
    private boolean showNotification(Context context, PushBean pushBean) {
        boolean isCurrentUser = false;

        UserManager userManager = UserManager.getInstance(context);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = null;

            if (pushBean.getReceiverId() != null && pushBean.getReceiverId().equals(userManager.getUserId())) {
                String studentId = pushBean.getStudentId();
                if (studentId != null) {
                    if (studentId.equals(userManager.getKidId())) {
                        builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您收到一条新的【评价通知】");
                        Intent intent;
                        if (userManager.isLogin()) {
                            intent = new Intent(context, RewardMainActivity.class);
                        } else {
                            intent = LoginGuide.getLoginIntent(context, "LOGIN", null, null);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 1 with FLAG_UPDATE_CURRENT reuses an existing matching
                        // pending intent and replaces its extras instead of creating a new one.
                        PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pIntent);
                        isCurrentUser = true;
                    } else {
                        builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您另外的孩子收到一条新的【评价通知】，快切换身份查看吧");
                        isCurrentUser = false;
                    }
                }

                if (builder != null) {
                    // Fixed id 6 makes each new evaluation notice replace the previous one rather
                    // than stack.
                    nm.notify(6, builder.build());
                }
            }
        return isCurrentUser;
    }
}
