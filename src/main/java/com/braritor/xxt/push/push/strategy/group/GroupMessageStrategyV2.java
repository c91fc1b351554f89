/*
 * Handles a group ("school notification") push by turning it into a stored message, confirming
 * receipt to the server, and notifying the user. A Bolts task chain first looks up the sender in
 * the local contacts table, falls back to a network lookup, and builds a SchMessageBean. Any error
 * along the way skips the remaining steps and is only logged at the end. Delivery goes first to
 * the logged-in identity, if its push tags contain the message's receiver id, and then to every
 * other account on the device whose tags contain it. Each matching identity gets a receipt
 * confirmation and a database row keyed by MessageId, and at most one notification is raised per
 * call.
 */
package com.braritor.xxt.push.push.strategy.group;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.thread.ExecutorManager;
import com.braritor.xxt.bean.ClassMsgBean;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.bean.generated.SchMessageBeanDao;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.SchoolInfoManager;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.event.UpdateMessageBVEvent;
import com.braritor.xxt.common.net.api.CommonUserApi;
import com.braritor.xxt.common.net.bean.SimpleUserInfoBean;
import com.braritor.xxt.login.LoginGuide;
import com.braritor.xxt.mine.message.common.event.NewMessageReceivedEvent;
import com.braritor.xxt.mine.message.main.SchMessageMainActivity;
import com.braritor.xxt.push.push.bean.PushBean;
import com.braritor.xxt.push.push.strategy.base.BaseMessageStrategy;
import com.braritor.xxt.push.push.util.UserAccountManager;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 群发消息推送策略;
 *
 */
public class GroupMessageStrategyV2 extends BaseMessageStrategy {


    private static final String TAG = GroupMessageStrategyV2.class.getSimpleName();

    /**
     * Every notification in this class uses this id, so a newer group-message notification
     * replaces the previous one instead of stacking.
     */
    private static final int GROUP_MESSAGE_NOTIFY_ID = 8;

    /**
     * Message type used when the push carries no usable kind id, for example when kindId is null,
     * "" or " ".
     */
    private static final int SCHOOL_NOTIFICATION_TYPE = 4;

    @Override
    public void handleMessage(Context context, PushBean pushBean) {
        // The only entry point; all work happens asynchronously in the task chain, so this returns
        // before the message is stored.
        onReceiveMessage(context, pushBean);
    }

    /**
     * 接受消息的相关处理;
     * 1)存入数据库
     * 2)通知消息中心来刷新UI;
     * 3)通知消息到来(Notification);
     */
    private void onReceiveMessage(final Context context, final PushBean pushBean) {
        // Step one runs on sWorkExecutor and reads at most one local contact whose UserId equals
        // the push sender id, yielding null when there is none rather than failing.
        Task.call(new Callable<ContactsBean>() {
            @Override
            public ContactsBean call() throws Exception {
                Log.d(TAG, "第一步:查询用户");
                DaoManager daoManager = UserManager.getInstance(context).getDaoManager();
                List<ContactsBean> beans = daoManager.query(ContactsBean.class)
                        .where(ContactsBeanDao.Properties.UserId.eq(pushBean.getSenderId()))
                        .limit(1)
                        .list();
                ContactsBean result = null;
                if (!Check.isEmpty(beans)) {
                    Log.d(TAG, "用户不为空");
                    result = beans.get(0);
                } else {
                    Log.d(TAG, "用户为空");
                }
                return result;
            }
        }, sWorkExecutor).onSuccess(new Continuation<ContactsBean, ContactsBean>() {
            @Override
            public ContactsBean then(Task<ContactsBean> task) throws Exception {
                // Runs on sHTTPExecutor and only when step one finished without an exception; the
                // network lookup is made only for a local miss, and the contact built from it is
                // used for this message only and is not written to the contacts table here.
                Log.d(TAG, "第二步:判断是否需要进行网络查询用户");
                ContactsBean result = task.getResult();
                if (result == null) {
                    Log.d(TAG, "第二步:进行网络查询");
                    SimpleUserInfoBean userInfoBean = CommonUserApi.getUserInfoByUserId(pushBean.getSenderId());
                    if (userInfoBean != null) {
                        result = new ContactsBean();
                        result.setUserId(pushBean.getSenderId());
                        // A sender found only through the network is always recorded with
                        // isTeacher "1".
                        result.setIsTeacher("1");
                        result.setUserName(userInfoBean.getName());
                        result.setPicUrl(userInfoBean.getUserPic());
                    }
                }
                // Still null when both lookups miss; step three then produces no bean and nothing
                // is delivered or confirmed.
                return result;
            }
        }, sHTTPExecutor).onSuccess(new Continuation<ContactsBean, SchMessageBean>() {
            @Override
            public SchMessageBean then(Task<ContactsBean> task) throws Exception {
                // Back on sWorkExecutor; the sender name in the built bean comes from the contact,
                // while every other field comes from the push.
                Log.d(TAG, "第三步:准备解析成校园通知类型的Bean");
                ContactsBean contactBean = task.getResult();
                SchMessageBean schMessageBean = null;
                if (contactBean != null) {
                    Log.d(TAG, "解析成校园通知类型的Bean");
                    schMessageBean = parseBean(contactBean, pushBean);
                }

                return schMessageBean;
            }
        }, sWorkExecutor).continueWith(new Continuation<SchMessageBean, Object>() {
            @Override
            public Object then(Task<SchMessageBean> task) throws Exception {
                // continueWith runs even when an earlier step threw, because onSuccess steps are
                // skipped on a fault and the error reaches here; the failure is only logged, with
                // no retry.
                if (task.isFaulted()) {
                    Log.d(TAG, "push message handling failed: " + task.getError());
                    return null;
                }
                SchMessageBean schMessageBean = task.getResult();
                if (schMessageBean != null) {
                    try {
                        // Delivery exceptions are caught separately so a failure while storing or
                        // notifying is also just logged.
                        deliverMessageBean(context, schMessageBean);
                    } catch (Exception e) {
                        Log.d(TAG, "push message delivery failed: " + e);
                    }
                }

                return null;
            }
        });

    }

    /**
     * 将消息分发到相应的用户中
     *
     * @param context
     * @param messageBean
     */
    private void deliverMessageBean(Context context, SchMessageBean messageBean) {
        Log.d(TAG, "deliverMessageBean 准备开始分发消息");
        // The current identity is handled first because its result decides whether the later
        // accounts get a notification. If the current user matches, it gets the notification and
        // other matching accounts are stored silently; if not, the first other matching account
        // raises the notification.
        boolean isCurrentMessage = isCurrentUserMessage(context, messageBean);

        Log.d(TAG, "deliverMessageBean 是否为当前用户的消息:" + isCurrentMessage);
        if (isCurrentMessage) {
            Log.d(TAG, "deliverMessageBean 是当前用户的消息");
            deliverMsgToMyself(context, messageBean);
        }
        Log.d(TAG, "deliverMessageBean 尝试分发给该账户下其他的用户");

        tryDeliverOthersUser(context, messageBean, isCurrentMessage);

    }

    /**
     * 将消息分发给自己,展示Notification,并且刷新红点及数据;
     *
     * @param context
     * @param schMessageBean
     */
    private void deliverMsgToMyself(Context context, SchMessageBean schMessageBean) {

        Log.d(TAG, "将消息分发给自己,展示Notification并且刷新红点");
        //展示Notification
        showNotification(context, schMessageBean);
        // A teacher is identified by user id and a parent by kid id; isCurrentUserMessage and
        // tryDeliverOthersUser choose the id the same way, so the tag lookup and the confirmation
        // use one identity.
        UserManager userManager = UserManager.getInstance(context);
        boolean isTeacher = userManager.isTeacher();
        String userId = null;
        if (isTeacher) {
            userId = userManager.getUserId();
        } else {
            userId = userManager.getKidId();
        }
        // The confirmation is sent before the local insert and is not rolled back if the insert
        // later fails.
        confirmReceiverGroupMessage(userId, schMessageBean.getEnvelopeId());

        Log.d(TAG, "开始查询: " + schMessageBean.getMessageId());
        DaoManager daoManager = UserManager.getInstance(context).getDaoManager();
        QueryBuilder query = daoManager.query(SchMessageBean.class);
        query.where(SchMessageBeanDao.Properties.MessageId.eq(schMessageBean.getMessageId()));
        Log.d(TAG, "查询到的条数:" + query.count());
        // Inserts only when no row with this MessageId exists, so a repeated push of the same
        // message neither duplicates the row nor skips the notification and confirmation above.
        if (query.count() == 0) {
            daoManager.insert(schMessageBean);
            Log.d(TAG, "插入完成:" + schMessageBean.getMessageId());
        }

        //更新红点及UI
        EventBus.getInstance().post(new NewMessageReceivedEvent());
        // Both events are posted even when the row already existed, so listeners refresh the badge
        // and list either way.
        EventBus.getInstance().post(new UpdateMessageBVEvent());
    }

    private void confirmReceiverGroupMessage(final String userID, String tPushMessageId) {
        // The envelope id, not the message id, is what the server confirmation is keyed on.
        GroupMsgApi.confirmReceiveMsg(userID, tPushMessageId);
    }

    /**
     * 尝试将消息分发给该账户下的其他用户
     *
     * @param context
     * @param schMessageBean
     */
    private void tryDeliverOthersUser(Context context, SchMessageBean schMessageBean, boolean alreadyShow) {
        UserAccountManager userAccountManager = UserAccountManager.getInstance(context);
        //当前用户的UserID
        UserManager userManager = UserManager.getInstance(context);
        boolean isTeacher = userManager.isTeacher();
        String currentUserId = null;
        if (isTeacher) {
            currentUserId = userManager.getUserId();
        } else {
            currentUserId = userManager.getKidId();
        }

        // The receiver id of a group message is treated as a push tag: an account is a recipient
        // when its tag set contains it.
        String receiverGroupId = schMessageBean.getReceiversId();
        Map<String, Set<String>> userIdTags = userAccountManager.getUserIdTagsMap();
        Log.d(TAG, "开始遍历所有用户的Tags,userIdTagsMap:" + userIdTags);
        //遍历用户,取出每个用户的Tags进行判定
        Set<String> userIds = userIdTags.keySet();
        for (String uid : userIds) {
            //跳过当前用户
            if (!(currentUserId != null && uid.equals(currentUserId))) {
                // The loop skips only the current identity; when currentUserId is null no account
                // is skipped.
                Set<String> tags = userIdTags.get(uid);
                Log.d(TAG, String.format("此用户%s的Tags有%s", uid, tags));
                // A missing or empty tag set never matches, so accounts without tags get neither a
                // confirmation nor a row.
                boolean isContains = !Check.isEmpty(tags) ? tags.contains(receiverGroupId) : false;
                Log.d(TAG, "此用户是否当前Tags:" + isContains);
                if (isContains) {
                    // Each other matching account confirms receipt under its own id, separately
                    // from the current user's confirmation.
                    confirmReceiverGroupMessage(uid, schMessageBean.getEnvelopeId());
                    //已展示过Notification则静默存入,否则存入并弹出Notification
                    if (alreadyShow) {
                        Log.d(TAG, "静默分发消息给其他用户");
                        deliverToOtherUserSilently(context, uid, schMessageBean);
                    } else {
                        // Flipping the local flag limits the loop to one notification: with three
                        // matching accounts and no current-user match, the first gets a
                        // notification and the other two are stored silently.
                        alreadyShow = true;
                        Log.d(TAG, "消息分发给其他用户,并且弹出Notification");
                        deliverToOtherUserWithNotification(context, uid, schMessageBean);
                    }
                } else {
                    Log.d(TAG, "此用户不包含该Tag:" + receiverGroupId);
                }
            }
        }
    }

    /**
     * 将消息存入其他用户的数据库并展示到Notification
     *
     * @param context
     * @param schMessageBean
     */
    private void deliverToOtherUserWithNotification(Context context, String userId, SchMessageBean schMessageBean) {
        // The insert is handed off to the worker pool, so the notification appears without waiting
        // for the database write to finish.
        insertIntoOtherUserDb(context, userId, schMessageBean);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(
                GROUP_MESSAGE_NOTIFY_ID,
                builderCommonNotification(context,
                        SchoolInfoManager.getInstance(context).getSchoolName(),
                        "您另外的账户收到一条【校园通知】,快切换身份查看吧")
                        .build());
    }

    /**
     * 静默将消息分发到其他用户中
     *
     * @param context
     * @param schMessageBean
     */
    private void deliverToOtherUserSilently(Context context, String userId, SchMessageBean schMessageBean) {
        // Same storage path as the notifying variant, only without the notification.
        insertIntoOtherUserDb(context, userId, schMessageBean);

    }

    /**
     * 将数据存入其他用户的数据库;
     *
     * @param context
     * @param schMessageBean
     */
    private void insertIntoOtherUserDb(final Context context, final String userId, final SchMessageBean schMessageBean) {
        // Runs asynchronously on the shared work pool, so the insert may finish after the caller
        // returns and any exception stays on that pool thread.
        ExecutorManager.getInstance().getWorkThreadPool().execute(new Runnable() {
            @Override
            public void run() {


                // Each account has its own database, opened by the account's id, and the MessageId
                // duplicate check is done per database.
                DaoManager daoManager = UserManager.getInstance(context).getDaoManagerByName(userId);
                Log.d(TAG, "开始查询: " + schMessageBean.getMessageId());
                QueryBuilder query = daoManager.query(SchMessageBean.class);
                query.where(SchMessageBeanDao.Properties.MessageId.eq(schMessageBean.getMessageId()));
                Log.d(TAG, "查询到的条数:" + query.count());
                if (query.count() == 0) {
                    daoManager.insert(schMessageBean);
                    Log.d(TAG, "插入完成:" + schMessageBean.getMessageId());
                }
            }
        });
    }


    /**
     * 将接受到的消息以Notification的方式进行显示
     *
     * @param schMessageBean
     */
    private void showNotification(final Context context, SchMessageBean schMessageBean) {

        UserManager userManager = UserManager.getInstance(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = null;
        // A tap opens the message centre when someone is logged in and the login guide otherwise;
        // the same sender extras are attached in both cases.
        if (userManager.isLogin()) {
            intent = SchMessageMainActivity.getIntent(context);
        } else {
            intent = LoginGuide.getLoginIntent(context, "LOGIN", null, null);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = builderCommonNotification(
                context,
                SchoolInfoManager.getInstance(context).getSchoolName(),
                "您收到一条新的【校园通知】");

        intent.putExtra("name", schMessageBean.getSenderName());
        intent.putExtra("id", schMessageBean.getSenderId());
        intent.putExtra("isNew", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A fixed request code of 1 with FLAG_UPDATE_CURRENT makes each new notification reuse one
        // PendingIntent and overwrite its extras with the latest sender.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        manager.notify(GROUP_MESSAGE_NOTIFY_ID, builder.build());
    }

    /**
     * 将ContactsBean 根据PushBean的信息进行合并,得到发信人信息
     *
     * @param contactsBean
     * @param pushBean
     */
    private ClassMsgBean parse(ContactsBean contactsBean, PushBean pushBean) {

        String senderId = pushBean.getSenderId();
        String senderName = contactsBean.getUserName();
        ClassMsgBean notificationBean = new ClassMsgBean();
        String kidId = pushBean.getStudentId();
        // A student id of "" or a single space counts as absent and is replaced by the sender id.
        if (kidId.equals("") || kidId.equals(" ")) {
            kidId = senderId;
        }
        // The stored picture path is relative, so it is prefixed with the host URL.
        notificationBean.setSenderImage(AppConstant.HOST_URL + contactsBean.getPicUrl());
        notificationBean.setKidId(kidId);
        notificationBean.setConversationId(senderId);
        notificationBean.setConversationName(senderName);
        notificationBean.setSenderId(senderId);
        notificationBean.setSendName(senderName);
        notificationBean.setReadState(1);
        notificationBean.setMessageType(1);
        notificationBean.setId(pushBean.getEnvelopeId());
        notificationBean.setReceiverId(pushBean.getReceiverId());
        notificationBean.setMsgContent(pushBean.getContent());
        notificationBean.setReceiveTime(pushBean.getSendTime());
        String kindId = pushBean.getKindId();
        if (kindId != null && !kindId.equals("") && !kindId.equals(" ")) {
            // Integer.valueOf throws NumberFormatException for a non-numeric kind id; "" or " "
            // falls back to type 4.
            notificationBean.setNotificationType(Integer.valueOf(kindId));
        } else {
            notificationBean.setNotificationType(SCHOOL_NOTIFICATION_TYPE);
        }
        return notificationBean;
    }

    /**
     * Builds the bean that is stored and delivered. A push with studentId " ", senderId "u7" and
     * kindId "" yields parentKidIds "u7" and messageType "4", marked received "1" and unread "0".
     */
    private SchMessageBean parseBean(ContactsBean contactsBean, PushBean pushBean) {

        String senderId = pushBean.getSenderId();
        String senderName = contactsBean.getUserName();
        SchMessageBean messageBean = new SchMessageBean();
        String kidId = pushBean.getStudentId();
        if (kidId.equals("") || kidId.equals(" ")) {
            kidId = senderId;
        }
        messageBean.setIsReceived("1");
        messageBean.setParentKidIds(kidId);
        messageBean.setSenderId(senderId);
        messageBean.setSenderName(senderName);
        messageBean.setReadState("0");
        messageBean.setMessageId(pushBean.getMessageId());
        messageBean.setReceiversId(pushBean.getReceiverId());
        messageBean.setContent(pushBean.getContent());
        messageBean.setSendTime(pushBean.getSendTime());
        // The envelope id is kept so the later receipt confirmations can send it to the server.
        messageBean.setEnvelopeId(pushBean.getEnvelopeId());
        String kindId = pushBean.getKindId();
        if (kindId != null && !kindId.equals("") && !kindId.equals(" ")) {
            // Unlike parse, the kind id is stored as a string without numeric parsing, so a
            // non-numeric value does not throw here.
            messageBean.setMessageType(kindId);
        } else {
            messageBean.setMessageType(String.valueOf(SCHOOL_NOTIFICATION_TYPE));
        }
        return messageBean;
    }


    /**
     * 判定此消息是否为当前用户的JPush消息
     */
    public static boolean isCurrentUserMessage(Context context, SchMessageBean messageBean) {

        // Returns true only when the current identity, user id for a teacher or kid id for a
        // parent, has a tag set containing the message's receiver id; an identity with no entry in
        // the map yields false.
        String receiverGroupTag = messageBean.getReceiversId();
        String userID = null;
        UserManager userManager = UserManager.getInstance(context);
        if (userManager.isTeacher()) {
            userID = userManager.getUserId();
            Log.d(TAG, "isCurrentUserMessage 老师" + userID);
        } else {
            userID = userManager.getKidId();
            Log.d(TAG, "isCurrentUserMessage 家长" + userID);
        }

        UserAccountManager userAccountManager = UserAccountManager.getInstance(context);
        Map<String, Set<String>> userIdTags = userAccountManager.getUserIdTagsMap();
        Set<String> tags = userIdTags.get(userID);
        Log.d(TAG, "根据用户id获取到的tags：" + tags);
        return tags != null && tags.contains(receiverGroupTag);
    }

}
