/*
 * Keeps the beans of in-flight messages keyed by notification id and shows sending, failure or
 * success notifications for them. showSending creates the id and records the bean. The two result
 * methods look that id up by bean, remove the entry and reuse the id, so the result notification
 * replaces the sending one. isHasMoreWaitingNotification reports whether any entry remains, which
 * SendMessageService checks before stopping itself.
 */
package com.braritor.xxt.mine.message.teach.send.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import com.evsatro.mothership.assit.BitmapHelper;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.login.LoginGuide;
import com.braritor.xxt.mine.message.main.SchMessageMainActivity;

public class SendMsgNotifyManager {

    /**
     * Created lazily on first getInstance with no locking.
     */
    private static SendMsgNotifyManager INSTANCE;

    private SparseArray<SchMessageBean> mClassMsgBeanSparseArray = new SparseArray<>();

    public static SendMsgNotifyManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SendMsgNotifyManager();
        }
        return INSTANCE;
    }

    public void showSending(Context context, SchMessageBean bean) {
        // The id is the current millisecond time cast to int; two sends in the same millisecond
        // share an id, and the later bean overwrites the earlier entry.
        int notificationId = (int) System.currentTimeMillis();
        mClassMsgBeanSparseArray.put(notificationId,bean);
        buildAndShowNotification(context,notificationId, "【校园通知】", "正在发送中...");
    }

    public void showSendError(Context context,SchMessageBean bean) {
        // SparseArray.indexOfValue compares by reference, so this must be the same bean instance
        // that was passed to showSending.
        int valueIndex = mClassMsgBeanSparseArray.indexOfValue(bean);
        int notificationId = mClassMsgBeanSparseArray.keyAt(valueIndex);
        mClassMsgBeanSparseArray.remove(notificationId);
        buildAndShowNotification(context,notificationId, "【校园通知】", "通知发送失败,点击查看");
    }

    public void showSendSuccess(Context context,SchMessageBean bean) {
        int valueIndex = mClassMsgBeanSparseArray.indexOfValue(bean);
        int notificationId = mClassMsgBeanSparseArray.keyAt(valueIndex);
        mClassMsgBeanSparseArray.remove(notificationId);
        buildAndShowNotification(context,notificationId, "【校园通知】", "通知发送成功,点击查看");
    }

    private Notification buildAndShowNotification(Context context,int notificationId, String title,
            String content) {
        UserManager manager = UserManager.getInstance(context);
        Intent intent;
        // The tap target depends on login state at the time the notification is built.
        if(manager.isLogin()){
            intent = SchMessageMainActivity.getIntent(context);
        }else{
            intent = LoginGuide.getLoginIntent(context,"LOGIN",null, null);
        }
        NotificationCompat.Builder builder = builderCommonNotification(context,title, content);
        PendingIntent contentIntent =
                PendingIntent
                        .getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId,notification);
        return notification;
    }

    private NotificationCompat.Builder builderCommonNotification(Context context, String title,
            String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setColor(Color.parseColor("#FFCCCCCC"))
                .setLargeIcon(
                        BitmapHelper.drawableToBitmap(context.getResources().getDrawable(
                                R.mipmap.app_logo_icon)))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS);
        return builder;
    }

    public boolean isHasMoreWaitingNotification() {
        // True while any bean shown as sending has had no success or failure notification yet.
        return mClassMsgBeanSparseArray.size()!=0;
    }
}
