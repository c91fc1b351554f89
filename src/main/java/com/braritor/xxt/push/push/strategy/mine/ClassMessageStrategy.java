/*
 * Handles a class message push addressed to the logged-in user by chaining four bolts tasks. The
 * chain looks up the sender in the local contacts table, falls back to a synchronous server lookup
 * when the sender is absent, builds a SchMessageBean from the push and sender, and then notifies
 * and stores it. The steps alternate between the inherited work executor and HTTP executor. Each
 * step passes null forward when it has nothing, so a sender that cannot be resolved ends the chain
 * with no notification, storage or receipt confirmation. Storage goes to the current user's
 * database, or for another child of a parent to that child's database, de-duplicated by message id
 * in both.
 */
package com.braritor.xxt.push.push.strategy.mine;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.dao.MSDaoService;
import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.dao.DaoManager;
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

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 班级消息的策略
 * <p>
 * 本策略将推送的消息解析成对应的SchMessageBean存入表中，并弹出通知。
 */
public class ClassMessageStrategy extends BaseMessageStrategy {
    private static final String TAG = ClassMessageStrategy.class.getSimpleName();

    @Override
    public void handleMessage(final Context context, final PushBean pushBean) {
        UserManager userManager = UserManager.getInstance(context);
        // The user id is checked for null before equals, so a push received while no user id is
        // stored is dropped silently; the receiver id must match it exactly.
        if (userManager.getUserId() != null) {
            if (userManager.getUserId().equals(pushBean.getReceiverId())) {
                Log.d(TAG, "接收到了消息了");
                onReceiveMessage(context, pushBean);
            } else {
                Log.d(TAG, "收到了一条不属于我的消息");
            }
        }
    }

    /**
     * 真正处理班级通知策略的地方
     *
     * @param context  上下文
     * @param pushBean push过来的javaBean
     */
    private void onReceiveMessage(final Context context, final PushBean pushBean) {

        // continueWith runs each next step however the previous task ended, reading its output
        // through getResult; the chain is started but not awaited, so handleMessage returns
        // without waiting for it.
        Task.call(new Callable<ContactsBean>() {
            @Override
            public ContactsBean call() throws Exception {
                //第一步:查询数据库
                Log.d(TAG, "第一步:查询用户");
                DaoManager userBasicDaoService = UserManager.getInstance(context).getDaoManager();
                // limit(1) is enough because only the first contact with the sender's user id is
                // used.
                List<ContactsBean> contactsBeans = userBasicDaoService.query(ContactsBean.class).where(ContactsBeanDao.Properties.UserId.eq(pushBean.getSenderId())).limit(1).list();
                ContactsBean bean;
                if (!Check.isEmpty(contactsBeans)) {
                    Log.d(TAG, "用户不为空");
                    bean = contactsBeans.get(0);
                } else {
                    Log.d(TAG, "用户为空");
                    bean = null;
                }
                return bean;
            }
        }, sWorkExecutor).continueWith(new Continuation<ContactsBean, ContactsBean>() {
            @Override
            public ContactsBean then(Task<ContactsBean> task) throws Exception {
                //第二步,如果第一步查询到是null才要进行联网查询
                Log.d(TAG, "第二步:判断是否需要进行网络查询用户");
                ContactsBean bean = task.getResult();
                // A locally found contact is passed through unchanged, so the network is only used
                // for senders missing from the contacts table.
                if (bean != null) {
                    return bean;
                }
                Log.d(TAG, "第二步:进行网络查询");
                //联网查询（同步）
                SimpleUserInfoBean infoBean = CommonUserApi.getUserInfoByUserId(pushBean.getSenderId());
                // The fetched sender becomes an in-memory ContactsBean with isTeacher set to "1";
                // it is not written to the contacts table here, so the next push from the same
                // sender queries the server again.
                if (infoBean != null) {
                    bean = new ContactsBean();
                    bean.setUserId(pushBean.getSenderId());
                    bean.setIsTeacher("1");
                    bean.setUserName(infoBean.getName());
                    bean.setPicUrl(infoBean.getUserPic());
                    return bean;
                }
                return null;
            }
        }, sHTTPExecutor).continueWith(new Continuation<ContactsBean, SchMessageBean>() {
            @Override
            public SchMessageBean then(Task<ContactsBean> task) throws Exception {
                //第三步: 准备解析成校园通知类型的Bean
                Log.d(TAG, "第三步:准备解析成校园通知类型的Bean");
                ContactsBean contactBean = task.getResult();
                SchMessageBean schMessageBean = null;
                // A null contact means neither lookup found the sender; returning null makes step
                // four skip everything, including confirmReceiver.
                if (contactBean != null) {
                    Log.d(TAG, "解析成校园通知类型的Bean");
                    //如果不为空则解析为SchMessageBean
                    schMessageBean = parseBean(contactBean, pushBean);
                    return schMessageBean;
                }
                return null;
            }
        }, sWorkExecutor).continueWith(new Continuation<SchMessageBean, Object>() {
            @Override
            public Object then(Task<SchMessageBean> task) throws Exception {
                //第四步 插入数据库/提示
                Log.d(TAG, "准备提示并分发消息");
                SchMessageBean schMessageBean = task.getResult();
                if (schMessageBean != null) {
                    Log.d(TAG, "提示 并分发消息");
                    // showNotification both posts the notification and decides ownership, and its
                    // result picks which database receives the message.
                    boolean isCurrentUser = showNotification(context, schMessageBean);
                    if (isCurrentUser) {
                        Log.d(TAG, "开始查询: " + schMessageBean.getMessageId());
                        DaoManager daoManager = UserManager.getInstance(context).getDaoManager();
                        QueryBuilder<SchMessageBean> schMessageBeanQueryBuilder = daoManager.query(SchMessageBean.class);
                        // The message id is the de-duplication key: a push delivered twice is
                        // notified twice but stored once.
                        schMessageBeanQueryBuilder.where(SchMessageBeanDao.Properties.MessageId.eq(schMessageBean.getMessageId()));
                        Log.d(TAG, "查询到的条数:" + schMessageBeanQueryBuilder.count());
                        if (schMessageBeanQueryBuilder.count() == 0) {
                            daoManager.insert(schMessageBean);
                            Log.d(TAG, "插入完成:" + schMessageBean.getMessageId());
                        }
                        //涉及到UI上的更改
                        //发消息-》处理leftBar订阅者
                        EventBus.getInstance().post(new NewMessageReceivedEvent());
                        // Both events are posted even when the message already existed and no row
                        // was inserted.
                        EventBus.getInstance().post(new UpdateMessageBVEvent());
                    } else {
                        //如果不是当前的用户，则存入收信人孩子id对应的数据库
                        String receiverKidId = pushBean.getStudentId();
                        // Without a student id a message for another identity is only notified and
                        // not stored, though the receipt is still confirmed below.
                        if (receiverKidId != null) {
                            //获得DaoManager
                            MSDaoService daoService = UserManager.getInstance(context).getDaoManagerByName(receiverKidId);
                            // The same message-id check is repeated against the child's own
                            // database, obtained by using the kid id as the database name.
                            QueryBuilder<SchMessageBean> schMessageBeanQueryBuilder = daoService.query(SchMessageBean.class);
                            schMessageBeanQueryBuilder.where(SchMessageBeanDao.Properties.MessageId.eq(schMessageBean.getMessageId()));
                            if (schMessageBeanQueryBuilder.count() == 0) {
                                daoService.insert(schMessageBean);
                            }
                        }
                    }
                    // Confirmation runs once per built message, after storage, on both the
                    // current-user and other-child paths, using the push's student id.
                    confirmReceiver(context, pushBean.getEnvelopeId(), pushBean.getStudentId());
                }
                return null;
            }
        });

    }

    /**
     * 弹出通知
     *
     * @param context        上下文
     * @param schMessageBean 需要显示的bean
     * @return 是否为当前用户的消息
     */
    private boolean showNotification(Context context, SchMessageBean schMessageBean) {
        NotificationCompat.Builder builder = null;
        UserManager userManager = UserManager.getInstance(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        boolean isCurrentUser;

        // Every teacher is treated as the owner of the message with no id comparison, so teacher
        // pushes always go to the current user's database.
        if (userManager.isTeacher()) {
            isCurrentUser = true;
            //如果是老师用户那么直接跳转到SchMessage
            if (userManager.isLogin()) {
                intent = SchMessageMainActivity.getIntent(context);
            } else {
                intent = LoginGuide.getLoginIntent(context, "LOGIN", null, null);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您收到一条新的【校园通知】");
            //设置Intent构造跳转的Activity
            intent.putExtra("name", schMessageBean.getSenderName());
            intent.putExtra("id", schMessageBean.getSenderId());
            intent.putExtra("isNew", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 1 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // replaces its extras, so the tap carries the latest sender's name and id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        } else {//家长用户
            // parentKidIds comes from parseBean, which substitutes the sender id when the push has
            // a blank student id; student id " " with sender "t1" gives "t1", which is then
            // compared with the selected child's id.
            String studentId = schMessageBean.getParentKidIds();
            //只显示当前用户的消息，非当前用户的消息放在其他用户处理
            if (studentId.equals(userManager.getKidId())) {
                isCurrentUser = true;
                //如果是当前的用户那么就弹出通知
                builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您收到一条新的【校园通知】");
                //在这里插入构造的Intent
                if (userManager.isLogin()) {
                    intent = SchMessageMainActivity.getIntent(context);
                } else {
                    intent = LoginGuide.getLoginIntent(context, "LOGIN", null, null);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //设置Intent构造跳转的Activity
                intent.putExtra("name", schMessageBean.getSenderName());
                intent.putExtra("id", schMessageBean.getSenderId());
                intent.putExtra("isNew", false);
                // addFlags keeps the NEW_TASK flag set above; calling setFlags here instead would
                // drop it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
            } else {
                //消息属于当前用户的另一个孩子，不显示详细消息，提示切换身份查看
                isCurrentUser = false;
                // No intent is built for another child's message, so the notification has no tap
                // action and shows only the generic text.
                builder = builderCommonNotification(context, SchoolInfoManager.getInstance(context).getSchoolName(), "您另外的孩子收到一条新的【校园通知】，快切换身份查看吧");

            }

        }
        if (builder != null) {
            // Id 2 keeps class notifications apart from leave notifications posted with id 1,
            // while each new class notification replaces the previous one.
            manager.notify(2, builder.build());
        }
        return isCurrentUser;
    }


    /**
     * 解析称为Dao层能够接受的Bean
     *
     * @param contactsBean 联系人的javabean
     * @param pushBean     消息推送进来的bean
     * @return 解析过后的ClassMsgBean
     */
    private ClassMsgBean parse(ContactsBean contactsBean, PushBean pushBean) {
        String selfId = pushBean.getSenderId();
        String selfName = contactsBean.getUserName();
        ClassMsgBean classMsgBea = new ClassMsgBean();
        String kidId = pushBean.getStudentId();
        if (kidId.equals(" ") || kidId.equals("")) {
            //如果为空的话就将它设置为发送者的id
            kidId = selfId;
        }
        //赋值头像
        classMsgBea.setSenderImage(AppConstant.HOST_URL + contactsBean.getPicUrl());
        classMsgBea.setKidId(kidId);
        classMsgBea.setConversationId(selfId);
        classMsgBea.setConversationName(selfName);
        classMsgBea.setSenderId(selfId);
        classMsgBea.setSendName(selfName);
        classMsgBea.setReadState(1);
        classMsgBea.setMessageType(1);
        classMsgBea.setId(pushBean.getEnvelopeId());
        classMsgBea.setReceiverId(pushBean.getReceiverId());
        classMsgBea.setMsgContent(pushBean.getContent());
        classMsgBea.setReceiveTime(pushBean.getSendTime());
        //如果类型为空则默认为4
        String type = pushBean.getKindId();
        if (type == null || type.equals("") || type.equals(" ")) {
            classMsgBea.setNotificationType(4);
        } else {
            classMsgBea.setNotificationType(Integer.valueOf(type));
        }
        return classMsgBea;
    }

    /**
     * 解析称为Dao层能够接受的Bean
     *
     * @param contactsBean 联系人的javabean
     * @param pushBean     消息推送进来的bean
     * @return 解析过后的SchMessageBean
     */
    private SchMessageBean parseBean(ContactsBean contactsBean, PushBean pushBean) {
        // The sender id comes from the push and the name from the resolved contact, which is
        // either a local row or one built from the server lookup.
        String selfId = pushBean.getSenderId();
        String selfName = contactsBean.getUserName();
        SchMessageBean schMessageBean = new SchMessageBean();
        String kidId = pushBean.getStudentId();
        // A null, empty or single-space student id falls back to the sender id, and this is the
        // value showNotification compares with the selected child.
        if (kidId == null || kidId.equals(" ") || kidId.equals("")) {
            //如果为空的话就将它设置为发送者的id
            kidId = selfId;
        }
        // Each new message is stored with isReceived "1" and readState "0", and the envelope id is
        // kept alongside the message id.
        schMessageBean.setIsReceived("1");
        schMessageBean.setParentKidIds(kidId);
        schMessageBean.setSenderId(selfId);
        schMessageBean.setSenderName(selfName);
        schMessageBean.setReadState("0");
        schMessageBean.setMessageId(pushBean.getMessageId());
        schMessageBean.setReceiversId(pushBean.getReceiverId());
        schMessageBean.setContent(pushBean.getContent());
        schMessageBean.setSendTime(pushBean.getSendTime());
        schMessageBean.setEnvelopeId(pushBean.getEnvelopeId());
        //如果类型为空则默认为4
        String type = pushBean.getKindId();
        // A missing kind id (null, empty or one space) sets the message type to "4"; any other
        // value is copied as given without checking.
        if (type == null || type.equals("") || type.equals(" ")) {
            schMessageBean.setMessageType(String.valueOf(4));
        } else {
            schMessageBean.setMessageType(type);
        }
        return schMessageBean;
    }


}
