package com.braritor.xxt.push.push.strategy.school;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.album.schlife.album.SchoolLifeActivity;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.event.school.UpdateSchLifeEvent;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;

public class SchoolLifeStrategy extends BaseMessageStrategy {
    private static final String TAG = SchoolLifeStrategy.class.getSimpleName();

    @Override
    public void handleMessage(Context context, PushBean pushBean) {
        // 判断此消息是否与当前学校相关
        String currentSchoolId = SchoolInfoManager.getInstance(context).getSchoolId();
        String receiverSchoolId = pushBean.getReceiverId();
        if (currentSchoolId != null && receiverSchoolId != null && receiverSchoolId.equals(currentSchoolId)) {
            showNotification(context, pushBean);
            EventBus.getInstance().post(new UpdateSchLifeEvent());
            ReadPointManager.getInstance(context).setSchLife(true);
        }
    }

    /**
     * 显示校园生活的通知
     *
     * @param context
     * @param pushBean A kv's model
     */
    private void showNotification(Context context, PushBean pushBean) {
        Log.d(TAG, "开始展开通知");
        // 创建一个Builder对象
        NotificationCompat.Builder builder = builderCommonNotification(context,
                String.format("%s", SchoolInfoManager.getInstance(context).getSchoolName()),
                String.format("您收到一条新的【%s】", pushBean.getType()));

        // 延迟Intent , 进入校园生活界面
        Intent intent = getIntent(context);
        if (intent == null) return;
        // PendingIntent.FLAG_UPDATE_CURRENT: 更新所有intent为新传递进来的intent
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 设置通知内容PendingIntent(延迟意图)
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(14, builder.build());
    }

    /**
     * 得到相应的跳转
     *
     * @param context
     * @return 固定的跳转 intent
     */
    private Intent getIntent(Context context) {
        Intent intent = new Intent(context, SchoolLifeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;

    }

}
