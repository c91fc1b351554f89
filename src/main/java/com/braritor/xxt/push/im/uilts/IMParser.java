/*
 * Turns JPush IM Message objects into IMMessageBean records. Each public parse method first calls
 * parser, which fills the sender, receiver or group, time, direction and status fields shared by
 * all kinds. It then sets the content type and copies the text, the image paths, or the voice path
 * and duration from the cast content. Overloads without a Context pass null, which skips the
 * contact lookup that supplies the sender avatar.
 */
package com.braritor.xxt.push.im.uilts;

import android.content.Context;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.dao.MSDaoService;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.push.im.IMConstants;

import java.util.List;

public class IMParser {
    private static final String TAG = IMParser.class.getSimpleName();

    public static IMMessageBean parseTextContent(Message message) {
        return parseTextContent(null, message);
    }

    public static IMMessageBean parseTextContent(Context context, Message message) {
        IMMessageBean bean = parser(context, message);
        bean.setContentType(IMConstants.text);
        // The cast assumes the caller matched the method to the message content; a different
        // content class throws ClassCastException.
        TextContent content = (TextContent) message.getContent();
        bean.setContent(content.getText());
        return bean;
    }

    public static IMMessageBean parseImageContent(Message message) {
        return parseImageContent(null, message);
    }

    public static IMMessageBean parseImageContent(Context context, Message message) {
        IMMessageBean bean = parser(context, message);
        bean.setContentType(IMConstants.image);
        ImageContent content = (ImageContent) message.getContent();
        bean.setImageLocalPath(content.getLocalPath());
        Log.d(TAG, "LocalPath:" + content.getLocalPath());
        Log.d(TAG, "ThumbnailPath:" + content.getLocalThumbnailPath());
        bean.setImageThumbnailPath(content.getLocalThumbnailPath());
        return bean;
    }

    public static IMMessageBean parseVoiceContent(Message message) {
        return parseVoiceContent(null, message);
    }

    public static IMMessageBean parseVoiceContent(Context context, Message message) {
        IMMessageBean bean = parser(context, message);
        bean.setContentType(IMConstants.voice);
        VoiceContent content = (VoiceContent) message.getContent();
        bean.setVoiceLocalPath(content.getLocalPath());
        bean.setVoiceDuration(content.getDuration());
        return bean;
    }

    /**
     * Callers of this method directly get a bean with no content type or content set.
     */
    public static IMMessageBean parser(Context context, Message message) {
        IMMessageBean bean = new IMMessageBean();
        // The id is the current time in milliseconds, so two messages parsed within the same
        // millisecond get the same id.
        bean.setMessageId(String.valueOf(System.currentTimeMillis()));

        //--设置发送方信息
        UserInfo userInfo = message.getFromUser();
        bean.setSenderNickName(userInfo.getNickname());

        if (context != null) {
            UserManager manager = UserManager.getInstance(context);
            MSDaoService service = manager.getDaoService();
            // Matches the sender's user name against either the contact's user id or student id
            // and takes at most one row; with no match the avatar URL stays unset.
            List<ContactsBean> contactsBeen = service.query(ContactsBean.class)
                    .whereOr(ContactsBeanDao.Properties.UserId.eq(userInfo.getUserName()),
                            ContactsBeanDao.Properties.StudentId.eq(userInfo.getUserName()))
                    .limit(1).list();
            if (!Check.isEmpty(contactsBeen)) {
                bean.setSenderAvatarUrl(contactsBeen.get(0).getPicUrl());
            }
        }

        bean.setSenderUserId(userInfo.getUserName());
        Log.d(TAG, "receiverUserInfo = " + userInfo.toString()
                + "\n receiverId = " + userInfo.getUserName());
        bean.setReceiveTime(message.getCreateTime());
        //--设置接受方信息（群组单聊）
        ConversationType type = message.getTargetType();
        // Single chats set the group id to -1 and take the receiver from the target user. Group
        // chats store the group id and leave the receiver id unset. Any other conversation type
        // sets neither.
        if (type.equals(ConversationType.single)) {
            bean.setGroupId(-1L);
            UserInfo receiverUserInfo = (UserInfo) message.getTargetInfo();
            Log.d(TAG, "receiverUserInfo = " + receiverUserInfo.toString()
                    + "\n receiverId = " + receiverUserInfo.getUserName());
            bean.setReceiverUserId(receiverUserInfo.getUserName());
        } else if (type.equals(ConversationType.group)) {
            GroupInfo info = (GroupInfo) message.getTargetInfo();
            bean.setGroupId(info.getGroupID());
        }
        // Every bean starts unread, whichever direction the message went.
        bean.setReadStatus(IMConstants.unread);
        // Anything not marked receive is recorded as send.
        if (message.getDirect().equals(MessageDirect.receive)) {
            bean.setFromOrTo(IMConstants.receive);
        } else {
            bean.setFromOrTo(IMConstants.send);
        }
        bean.setMessageStatus(1);
        return bean;
    }
}
