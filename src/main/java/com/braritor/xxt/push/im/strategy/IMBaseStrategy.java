/*
 * Base for content strategies: a subclass's handleMessage turns a JMessage message into an
 * IMMessageBean and then calls doAfterParse. doAfterParse overwrites the receiver id with the
 * current identity and inserts the bean through the user's DaoManager. It then notifies unless the
 * sender's chat is open, and posts NewIMMsgEvent on the bus. Subclasses that download media first
 * call doAfterParse only from their download callback.
 */
package com.braritor.xxt.push.im.strategy;

import android.content.Context;

import cn.jpush.im.android.api.model.Message;

import com.evsatro.mothership.android.Log;
import com.braritor.im.chat.helper.chat.base.IMBaseChatHelper;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.bean.IMMessageBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.NewIMMsgEvent;
import com.braritor.xxt.common.event.UpdateBridgeBVEvent;
import com.braritor.xxt.push.im.uilts.IMNotificationHelper;

/**
 * 消息处理策略的基类
 * <br/>作用：对于JMessage派发的IM消息解析及保存的方式差别很小，故采取策略模式。所有的策略都是处理接收到的JMessage派发的消息
 * <br/>其中解析统一交由IMParser进行处理
 */

public abstract class IMBaseStrategy {

    private static final String TAG = IMBaseStrategy.class.getSimpleName();

    /***处理JMessage派发的消息****/
    public abstract void handleMessage(Context context, Message msg);

    /**
     * 作用：完成后续的存储与通知
     **/
    protected void doAfterParse(Context context, IMMessageBean imMessageBean) {

        //重新设置接收者的userid
        setUserIdBecauseJPushBug(context, imMessageBean);
        // The receiver id is set before the insert, so the stored row carries the local identity,
        // and the bus event comes after the insert so the row already exists when listeners react.
        DaoManager daoManager = UserManager.getInstance(context).getDaoManager();


        daoManager.insert(imMessageBean);

        tryShowNotification(context, imMessageBean);
        //通知Bridge页面IM列表更新所有人的最新消息[置顶]
        EventBus.getInstance().post(new NewIMMsgEvent(imMessageBean));

    }


    /**
     * 作用：根据当前的聊天对象,选择是否要发出通知,并在首页更新对应的IM最新消息
     **/
    protected void tryShowNotification(Context context, IMMessageBean imMessageBean) {
        String chattingTarget = IMBaseChatHelper.getChattingTarget();
        Log.d(TAG, "当前聊天的对象是:" + chattingTarget + " 发送消息给我的对象是:" + imMessageBean.getSenderUserId());
        // A null chatting target means no chat is open, so the message notifies. For example,
        // while chatting with A, a message from B notifies and one from A does not.
        if (chattingTarget == null || !chattingTarget.equals(imMessageBean.getSenderUserId())) {
            //在此发出通知,更新首页的信息map ,但是消息本身由eventbus抛出
            IMNotificationHelper.getInstance(context).showPrivateIMNotification(context, imMessageBean);
            //通知Bridge页面IM列表更新自己的最新消息[置顶]
            EventBus.getInstance().post(new UpdateBridgeBVEvent());
        }
    }

    /**
     * 将消息的接收者id设置为当前用户：教师使用自己的userid，家长使用孩子的id
     */
    protected void setUserIdBecauseJPushBug(Context context, IMMessageBean imMessageBean) {
        UserManager instance = UserManager.getInstance(context);
        boolean teacher = instance.isTeacher();
        // A parent's messages are filed under the child's id, matching the identity used in
        // IMMessageReceiver's self-check.
        imMessageBean.setReceiverUserId(teacher ? instance.getUserId() : instance.getKidId());
    }
}
