/*
 * Loads the received school-message list one page at a time and hands it to the view. On a
 * refresh, doGetList first fetches every received message after the given time on the HTTP
 * executor. On the work executor it then stores that batch in the local database, reads the
 * requested page of received rows back, and fills in blank sender names from the contacts table.
 * Finally it passes the page to the view on the UI executor. What the view shows comes from the
 * database, not from the network response, so a load-more skips the server and pages through rows
 * cached by earlier refreshes.
 */
package com.braritor.xxt.mine.message.receiver;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.bean.generated.ContactsBeanDao;
import com.braritor.xxt.bean.generated.SchMessageBeanDao;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.message.common.api.MessageApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述:校园通知接收者的Presenter
 *
 */
public class CommonReceivedPresenter extends CommonReceivedContract.Presenter {

    public CommonReceivedPresenter(Context context, CommonReceivedContract.View view) {
        super(context, view);
    }

    /**
     * 刷新时从网络获取条目并放入数据库，再从数据库读取当前页显示
     *
     * @param userId 用户ID
     * @param kidId 孩子的ID
     * @param currentPage 当前页
     * @param size 页大小
     * @param isRefersh 是否刷新
     * @param time 时间
     */
    @Override
    void doGetList(final String userId, final String kidId, final int currentPage, final int size, final boolean isRefersh, final String time) {
        // Only a refresh contacts the server; a load-more yields null here, and the page is then
        // read from the database alone.
        Task.call(new Callable<List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> call() throws Exception {
                List<SchMessageBean> list;
                if (isRefersh) {
                    list = MessageApi.getAllReceiveMessage(userId, kidId, time);
                } else {
                    list = null;
                }
                return list;
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<SchMessageBean>, List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> then(Task<List<SchMessageBean>> task) throws Exception {
                List<SchMessageBean> listFromNet = task.getResult();

                //将数据从网络缓存到本地
                CommonDao.insert(getView().obtainContext(), listFromNet);
                // The page is read back after the insert, so the view gets rows cached earlier as
                // well as the ones just fetched, in the order the query gives.
                List<SchMessageBean> listFromDb = loadSchMessageListFromDb(currentPage, size);
                List<SchMessageBean> changedRedList = searchEmptyNameAndSet(listFromDb);
                return changedRedList;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<SchMessageBean>, List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> then(Task<List<SchMessageBean>> task) throws Exception {
                List<SchMessageBean> result = task.getResult();
                // continueWith runs even when the previous step failed, so a null result is
                // swapped for an empty list and onSetView always receives a list.
                if (result == null) {
                    result = new ArrayList<>();
                }
                getView().onSetView(result, isRefersh);
                return result;
            }
        }, sUIExecutor).continueWith(new Continuation<List<SchMessageBean>, Void>() {
            @Override
            public Void then(Task<List<SchMessageBean> > task) throws Exception {
                // The task here is the UI step, so this logs only an exception thrown while
                // updating the view; failures in earlier steps reach the view as an empty list.
                if (task.isFaulted()) {
                    android.util.Log.e("CommonReceivedPresenter", "load message list failed", task.getError());
                }
                return null;
            }
        });
    }

    /**
     * 从数据库中读取消息
     *
     * @param currentPage 当前页
     * @param size 页大小
     *
     * @return 消息列表
     */
    @Override
    List<SchMessageBean> loadSchMessageListFromDb(int currentPage, int size) {
        //IsReceived 条件必须带上，否则查询出来的可能是其它的消息列表的内容
        QueryBuilder queryBuilder = CommonDao.generateQueryBuilder(
                getView().obtainContext(), SchMessageBean.class,
                SchMessageBeanDao.Properties.IsReceived.eq("1"))
                .offset((currentPage - 1) * size)
                .limit(size)
                .orderDesc(SchMessageBeanDao.Properties.SendTime);
        // Pages are 1-based: page 3 with size 20 gives offset 40, so rows 41 to 60 of the received
        // messages are returned, newest SendTime first.
        List<SchMessageBean> list = queryBuilder.list();
        //查询后短暂等待
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 根据消息信息中的发送者ID与本地联系人列表中的用户ID比较，当该条目消息的姓名为空的时候
     * 将从联系人表中拿出对应的名字来进行显示
     * @param changedRedList 被改变后的核对结果
     * @return 修正之后的消息列表
     */
    private List<SchMessageBean> searchEmptyNameAndSet(List<SchMessageBean> changedRedList) {
        //校对名字，防止出现空名字
        if (!Check.isEmpty(changedRedList)) {
            // Names are filled in place on the same bean objects and the same list is returned; a
            // null or empty list comes back untouched.
            for (SchMessageBean bean : changedRedList) {
                String senderName = bean.getSenderName();
                String senderId = bean.getSenderId();
                if (Check.isEmpty(senderName)) {
                    //如果名字为空，则去数据库中找寻对应id的名字
                    List<ContactsBean> contactsBeans = CommonDao.query(getView().obtainContext(), ContactsBean.class, ContactsBeanDao.Properties.UserId.eq(senderId));
                    if (!Check.isEmpty(contactsBeans)) {
                        ContactsBean contactsBean = contactsBeans.get(0);
                        senderName = contactsBean.getUserName();
                        bean.setSenderName(senderName);
                    }
                }
            }
        }
        return changedRedList;
    }


    /**
     * 比较从网络上获取的数据与数据库中的数据为已读、未读进行比较
     * 此方法已废弃
     *
     * @param netMessageList 网络上的消息列表
     * @param dbMessageList 数据库中的消息列表
     *
     * @return 同步已读状态和发送者名字后的网络消息列表
     */
    @Deprecated
    private List<SchMessageBean> compareNetToDbAndChangeRedState(
            List<SchMessageBean> netMessageList, List<SchMessageBean> dbMessageList) {
        if (Check.isEmpty(netMessageList)) {
            //网络上无数据
            netMessageList = new ArrayList<>();
        } else {
            //处理网络上有数据
            for (SchMessageBean netBean : netMessageList) {
                if (!Check.isEmpty(dbMessageList)) {
                    for (SchMessageBean dbBean : dbMessageList) {
                        if (netBean.getEnvelopeId().equals(dbBean.getEnvelopeId())) {
                            netBean.setReadState(dbBean.getReadState());
                            //这里必须重新设置一下，不然从网络获取的消息主体是没有名字设定的
                            netBean.setSenderName(dbBean.getSenderName());
                        }
                    }
                }
            }
        }
        return netMessageList;
    }

}
