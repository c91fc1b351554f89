/*
 * Posts and clears system notifications for incoming private IM messages, one per sender. A
 * process-wide instance holds the NotificationManager, a sender-to-id map and a running id
 * counter. showPrivateIMNotification reads the sender's unread count and contact record from
 * IMMessageDao, builds the text through generateTipsMsg and getMessageTipsByType, and posts with
 * the sender id as tag. cleanNotificationBySenderId uses the same map to cancel that sender's
 * notification, so it can only find senders shown since this instance was built.
 */
package com.braritor.xxt.push.im.uilts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evsatro.mothership.assit.BitmapHelper;
import com.evsatro.mothership.utils.Check;
import com.braritor.emotionlibrary.utils.EmotionTextTranslator;
import com.braritor.xxt.R;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.ChattingActivity;
import com.braritor.xxt.push.im.IMConstants;
import com.braritor.xxt.push.im.db.IMMessageDao;

import java.util.HashMap;
import java.util.Map;

public class IMNotificationHelper {
    private NotificationManager mManager;
    private static IMNotificationHelper mIMNotificationHelper;
    /**
     * Static, but replaced with an empty map in the constructor, so its contents last as long as
     * the singleton.
     */
    private static Map<String,Integer> mCacheId;

    private int mCounter;

    public static IMNotificationHelper getInstance(Context context){
        if(mIMNotificationHelper==null){
            mIMNotificationHelper = new IMNotificationHelper(context.getApplicationContext());
        }
        return mIMNotificationHelper;
    }

    private IMNotificationHelper(Context context){
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mCacheId = new HashMap<>();
        // Seeds ids from the low 32 bits of the clock minus 2000; each new sender then gets the
        // next consecutive id from this start.
        mCounter = (int) System.currentTimeMillis()-2000;
    }

    public void showPrivateIMNotification(Context context,IMMessageBean bean){
        String senderId = bean.getSenderUserId();
        long count = IMMessageDao.queryUnreadMessageCountByUserId
                (context,senderId);
        ContactsBean user = IMMessageDao.queryUser(context,senderId);
        // No notification is posted when the sender has no contact record.
        if(user!=null){
            Notification notification;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            String userName;
            // Teachers are shown by user name and anyone else by student name; that one name
            // becomes the title, the text prefix and the chat screen title.
            if(user.getIsTeacher().equals("1")){
                userName = user.getUserName();
            }else{
                userName = user.getStudentName();
            }

            String content = generateTipsMsg(count,userName,bean);
            builder.setContentTitle(userName);
            builder.setContentText(content);
            builder.setTicker(content);
            builder.setSmallIcon(R.mipmap.app_logo_icon);
            builder.setAutoCancel(true);
            builder.setLargeIcon(BitmapHelper.drawableToBitmap(context.getResources().getDrawable(R.mipmap.app_logo_icon)));

            Intent intent = ChattingActivity.newIntent(context,userName,
                    senderId,bean.getSenderAvatarUrl());
            // Request code 0 is shared by every call; FLAG_UPDATE_CURRENT makes an existing
            // matching PendingIntent take the new intent's extras.
            builder.setContentIntent(PendingIntent.getActivity(context,0,intent,PendingIntent
                    .FLAG_UPDATE_CURRENT));
            notification = builder.build();

            // one notification id per sender, reused for later messages
            Integer noticationId = mCacheId.get(senderId);
            if(noticationId == null){
                noticationId = mCounter;
                mCounter += 1;
                mCacheId.put(senderId,noticationId);
            }
            // Posting again with the same tag and id pair replaces the sender's earlier
            // notification instead of adding another.
            mManager.notify(senderId,noticationId,notification);
        }

    }

    /**
     * With count 3, sender A and text hi this yields [3条未读消息]A:hi; with a count of 0 or 1 the
     * prefix is dropped, giving A:hi.
     */
    private String generateTipsMsg(long count,String senderName,IMMessageBean bean){
        if(senderName==null){
            return "";
        }else{
            StringBuilder sb = new StringBuilder();
            if(count>1){
                sb.append("[").append(count).append("条未读消息]").append(senderName).append(":");
                sb.append(getMessageTipsByType(bean));
            }else {
                sb.append(senderName).append(":");
                sb.append(getMessageTipsByType(bean));
            }
            return sb.toString();
        }
    }

    private String getMessageTipsByType(IMMessageBean bean){
        // These are the content types that IMParser sets.
        switch (bean.getContentType()){
            case IMConstants.text:
                return EmotionTextTranslator.faceToText(bean.getContent());
            case IMConstants.image:
                return "[图片]";
            case IMConstants.voice:
                return "[语音]";
            default:
                return "一条消息";
        }
    }

    /**
     * Cancels with the same tag and id pair that notify used; an empty id, or a sender never
     * notified, does nothing.
     */
    public void cleanNotificationBySenderId(String senderId){
        if(!Check.isEmpty(senderId)) {
            Integer id = mCacheId.get(senderId);
            if (id != null) {
                mManager.cancel(senderId, id);
            }
        }
    }
}
