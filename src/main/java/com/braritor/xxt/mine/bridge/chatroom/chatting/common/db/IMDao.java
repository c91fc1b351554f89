/*
 * Reads chat messages exchanged between two users from the greenDAO store. Both queries match
 * either direction of the conversation and return rows newest first by ReceiveTime. One pages back
 * through history from a time cutoff, and the other returns the unread messages.
 */
package com.braritor.xxt.mine.bridge.chatroom.chatting.common.db;

import android.content.Context;

import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.bean.generated.IMMessageBeanDao;
import com.braritor.xxt.common.utils.CommonDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class IMDao extends CommonDao {

    /**
     * Pages backwards through history: it returns only rows whose ReceiveTime is strictly below
     * time, newest first, with at most limit rows. Passing the oldest ReceiveTime of one page as
     * time fetches the page before it.
     */
    public static List<IMMessageBean> queryHistoryMessage(Context context, String senderUserId, String receiverId, long time, int limit) {
        QueryBuilder builder = generateQueryBuilder(context, IMMessageBean.class, IMMessageBeanDao.Properties.ReceiveTime.lt(time));
        builder.orderDesc(IMMessageBeanDao.Properties.ReceiveTime);
        builder.limit(limit);
        // Two AND pairs joined by OR match both A-to-B and B-to-A. Swapping senderUserId and
        // receiverId therefore returns the same rows.
        builder.whereOr(builder.and(IMMessageBeanDao.Properties.SenderUserId.eq(receiverId), IMMessageBeanDao.Properties.ReceiverUserId.eq(senderUserId)),
                builder.and(IMMessageBeanDao.Properties.SenderUserId.eq(senderUserId), IMMessageBeanDao.Properties.ReceiverUserId.eq(receiverId)));
        List<IMMessageBean> list = builder.list();
        return list;
    }

    /**
     * No limit is set, so every unread row (ReadStatus 0) of the conversation, in both directions,
     * is returned.
     */
    public static List<IMMessageBean> queryAllUnreadMessage(Context context, String senderUserId, String receiverId) {
        // 0 = 未读
        QueryBuilder builder = generateQueryBuilder(context, IMMessageBean.class, IMMessageBeanDao.Properties.ReadStatus.eq(0));
        builder.orderDesc(IMMessageBeanDao.Properties.ReceiveTime);
        builder.whereOr(builder.and(IMMessageBeanDao.Properties.SenderUserId.eq(receiverId), IMMessageBeanDao.Properties.ReceiverUserId.eq(senderUserId)),
                builder.and(IMMessageBeanDao.Properties.SenderUserId.eq(senderUserId), IMMessageBeanDao.Properties.ReceiverUserId.eq(receiverId)));
        List<IMMessageBean> result = builder.list();
        return result;
    }

}
