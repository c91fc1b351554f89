package com.braritor.xxt.push.push.strategy.school;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.event.UpdateSchAnnBVEvent;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;
import com.braritor.xxt.school.activity.SchoolCommonListActivity;
import com.braritor.xxt.school.schoolconstant.SchoolConstant;

@Deprecated
public class SchAnnMessageStrategy extends BaseMessageStrategy {
    private static final String TAG = SchAnnMessageStrategy.class.getSimpleName();


    @Override
    public void handleMessage(Context context, PushBean pushBean) {
        // 判断此消息是否与当前学校相关
        String currentSchoolId = SchoolInfoManager.getInstance(context).getSchoolId();
        String receiverSchoolId = pushBean.getReceiverId();
        if (receiverSchoolId != null && receiverSchoolId.equals(currentSchoolId)) {
            showNotification(context, pushBean);
            EventBus.getInstance().post(new UpdateSchAnnBVEvent(pushBean.getSendTime()));
        } else {
            Log.d(TAG, "收到一条不是当前学校的校园公告,基本不会发生,但是的确发生了,可以查看是什么问题");
        }
    }

    private void showNotification(Context context, PushBean pushBean) {
        // 创建一个Builder对象
        NotificationCompat.Builder builder = builderCommonNotification(context,
                SchoolInfoManager.getInstance(context).getSchoolName(), "您收到一条新的【校园公告】");

        // 延迟Intent , 进入校园公告列表界面
        Intent intent = new Intent(context, SchoolCommonListActivity.class);
        // 这是跳转校园公告的,所以要type = 2
        intent.putExtra("type", SchoolConstant.SCHOOL_ANNOUNCEMENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // PendingIntent.FLAG_UPDATE_CURRENT: 更新所有intent为新传递进来的intent
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 设置通知内容PendingIntent(延迟意图)
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(9, builder.build());
    }

}
