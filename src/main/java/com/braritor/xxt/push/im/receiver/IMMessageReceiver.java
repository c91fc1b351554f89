/*
 * Listens for JMessage online and offline message events and passes each incoming message to a
 * content strategy that parses, stores and announces it. The constructor registers the instance
 * with JMessageClient, unregisterEventReceiver detaches it, and in between the SDK calls the
 * onEvent overloads. Both overloads drop any message whose sender user name equals the current
 * identity, which is the user id for a teacher and the kid id otherwise. They then choose a
 * strategy for text, voice or image content, and ignore every other type.
 */
package com.braritor.xxt.push.im.receiver;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.push.im.strategy.IMBaseStrategy;
import com.braritor.xxt.push.im.strategy.manager.IMStrategyConstant;
import com.braritor.xxt.push.im.strategy.manager.IMStrategyManager;

import java.util.List;

/**
 * 作用：注册JMessage消息接收事件回调的接口，接收来自其他用户的IM消息。目前支持文本，语音，图片。其余类型消息不做处理<br/>
 * 解析则交由对应的策略进行处理
 */

public class IMMessageReceiver {

    private static final String TAG = IMMessageReceiver.class.getSimpleName();
    /**
     * Holds the application context rather than the one passed in, so the long-lived registration
     * keeps no shorter-lived context alive.
     */
    private Context mContext;


    public IMMessageReceiver(Context context) {
        JMessageClient.registerEventReceiver(this);
        this.mContext = context.getApplicationContext();
    }


    public void unregisterEventReceiver() {
        try {
            // Any exception from unregistering is caught and printed, so teardown does not crash.
            JMessageClient.unRegisterEventReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 接收消息
     *
     * @param event 在线消息事件
     */
    public void onEvent(MessageEvent event) {
        Log.d(this.getClass().getSimpleName(), "接收到新的消息:" + event.toString() + "Thread:"
                + Thread.currentThread() + event.getMessage().toString());
        //这个event中包含的是一条Message
        Message msg = event.getMessage();
        Object receiverUserInfo = msg.getTargetInfo(); // UserInfo in a single chat, GroupInfo in a group
        UserInfo senderUserInfo = msg.getFromUser();
        // The sender's JMessage user name is compared directly with the app's ids, so the
        // self-check depends on both using the same id values.
        String sendId = senderUserInfo.getUserName();
        String userId;
        // Parents are identified by their child's id, the same value that setUserIdBecauseJPushBug
        // writes as the receiver.
        if (UserManager.getInstance(mContext).isTeacher())
            userId = UserManager.getInstance(mContext).getUserId();
        else userId = UserManager.getInstance(mContext).getKidId();
        Log.d(TAG, "usrId = " + userId);
        Log.d(TAG, "receiverUserInfo = " + receiverUserInfo);

        //自己接收到自己的消息,做不处理
        if (userId.equals(sendId)) {
            Log.d(TAG, "onEvent: 自己接受到自己的消息,做不处理");
            return;
        }


        // Stays null for unsupported content types, so the null check below skips them instead of
        // failing.
        IMBaseStrategy childStrategy = null;

        //无论消息目标是谁,只要当前用户接收到了,那么会在本地数据库消息表(IMMessageBean)进行记录
        switch (msg.getContentType()) {
            //文本消息
            case text:
                // Text is stored right away, while the image and voice strategies store only after
                // their download callback succeeds.
                childStrategy = IMStrategyManager.getStrategyByType(IMStrategyConstant.TEXT_STRATEGY);
                break;
            //语音消息
            case voice:
                childStrategy = IMStrategyManager.getStrategyByType(IMStrategyConstant.VOICE_STRATEGY);
                break;
            case image:
                childStrategy = IMStrategyManager.getStrategyByType(IMStrategyConstant.IMAGE_STRATEGY);
                break;
            //其他类型消息,未实现
            default:
                break;
        }
        if (childStrategy != null)
            childStrategy.handleMessage(mContext, msg);
    }


    /**
     * Handles the batch of offline messages delivered together, applying the same self-filter and
     * strategy choice to each message in list order.
     */
    public void onEvent(final OfflineMessageEvent event) {
        Log.d(TAG, "收到离线消息 :" + event.getOfflineMessageList().size() + event.toString());
        event.getConversation();
        List<Message> newMessageList = event.getOfflineMessageList();
        Log.d(TAG, "当前离线消息数量:" + newMessageList.size());


        //用于处理多条离线消息
        for (Message msg : newMessageList) {
            IMBaseStrategy childStrategy = null;
            Object receiverUserInfo = msg.getTargetInfo(); // UserInfo in a single chat, GroupInfo in a group
            UserInfo senderUserInfo = msg.getFromUser();
            String sendId = senderUserInfo.getUserName();
            String userId;
            if (UserManager.getInstance(mContext).isTeacher())
                userId = UserManager.getInstance(mContext).getUserId();
            else userId = UserManager.getInstance(mContext).getKidId();
            Log.d(TAG, "usrId = " + userId);
            Log.d(TAG, "receiverUserInfo = " + receiverUserInfo);

            //自己接收到自己的消息,做不处理
            if (userId.equals(sendId)) {
                Log.d(TAG, "onEvent: 自己接受到自己的消息,做不处理");
                // continue rather than return, so one of the user's own messages does not drop the
                // rest of the batch.
                continue;
            }


            //无论消息目标是谁,只要当前用户接收到了,那么会在本地数据库消息表(IMMessageBean)进行记录
            switch (msg.getContentType()) {
                //文本消息
                case text:
                    childStrategy = IMStrategyManager.getStrategyByType(IMStrategyConstant.TEXT_STRATEGY);
                    break;
                //语音消息
                case voice:
                    childStrategy = IMStrategyManager.getStrategyByType(IMStrategyConstant.VOICE_STRATEGY);
                    break;
                case image:
                    childStrategy = IMStrategyManager.getStrategyByType(IMStrategyConstant.IMAGE_STRATEGY);
                    break;
                //其他类型消息,未实现
                default:
                    break;
            }
            if (childStrategy != null) {
                // Image and voice strategies finish in download callbacks, so messages can be
                // stored in a different order from the list.
                childStrategy.handleMessage(mContext, msg);
            }
        }

    }


}
