/*
 * Lists received school messages with pull-to-refresh and page-by-page loading, on a list base
 * class whose doRefresh and doLoreMore hooks it overrides. Both hooks go through doGetList, a
 * chain of tasks. On refresh, the received list is fetched over HTTP with the stored message time
 * and written to the database. Then a page of received messages is read from the database, missing
 * sender names are filled from contacts, and the UI executor merges the page into mMessageList.
 * Tapping a message marks it read, saves it and opens its details; a new-message event starts a
 * refresh.
 */
package com.braritor.xxt.mine.message.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.BaseListFragment;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.bean.ContactsBeanDao;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.bean.SchMessageBeanDao;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.message.common.api.MessageApi;
import com.braritor.xxt.mine.message.common.event.NewMessageReceivedEvent;
import com.braritor.xxt.mine.message.details.SchMessageDetailsActivity;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有用户公用
 * 收到的消息界面.
 * 下拉刷新,上滑加载
 */
public class CommonReceivedFragment extends BaseListFragment implements MSClickableAdapter.OnItemClickListener {
    public static final String TAG = CommonReceivedFragment.class.getSimpleName();
    @Bind(R.id.received_rl_empty)
    RelativeLayout mRlEmpty;

    /**
     * Backing list handed to the adapter in getAdapter; onSetView clears and refills it in place
     * rather than replacing it.
     */
    private List<SchMessageBean> mMessageList;

    //默认加载的开始的增量时间
    private String mMsgTime;
    //用户 id
    private String mUserId;

    //孩子 id
    private String mKidId;
    private UserManager mUserManager;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_common_received;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Pages count from 1, matching the (currentPage - 1) * size offset in
        // loadSchMessageListFromDb.
        mStartPageNum = 1;
        // Registered here and unregistered in onDestroyViewLazy.
        EventBus.register(this);
        mMessageList = new ArrayList<>();
        //获取用户基础数据
        mUserManager = UserManager.getInstance(getContext());
        mUserId = mUserManager.getUserId();
        mKidId = mUserManager.getKidId();
        // User, kid and message time are read once here, so every later refresh keeps using these
        // values.
        mMsgTime = mUserManager.getMsgTime();
    }

    /**
     * @return 适配器
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        CommonReceivedMsgAdapter adapter = new CommonReceivedMsgAdapter(mMessageList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    /**
     * @return 布局管理者
     */
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * @return 适配器 View ID
     */
    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.received_mrvl_list;
    }

    /**
     * 加载更多
     *
     * @param currentPage 当前页 -> 从1开始
     * @param size        每一页的数量
     */
    @Override
    protected void doLoreMore(int currentPage, int size) {
        //到 currentPage 页, 获取 pageSize 条
        doGetList(mUserId, mKidId, currentPage, size, false, mMsgTime);
    }

    /**
     * 刷新
     *
     * @param currentPage 当前页
     * @param size        每一页的数量
     */
    @Override
    protected void doRefresh(int currentPage, int size) {
        doGetList(mUserId, mKidId, currentPage, size, true, mMsgTime);
    }

    /**
     * 刷新时先从网络获取消息并存入数据库, 再从数据库读取当前页的消息
     */
    private void doGetList(final String userId, final String kidId, final int currentPage, final int size, final boolean isRefersh, final String time) {
        Task.call(new Callable<List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> call() throws Exception {
                // Only a refresh calls the network; on load-more this stage returns null without
                // making a request.
                return isRefersh ? MessageApi.getAllReceiveMessage(userId, kidId, time) : null;
            }
        }, sHTTPExecutor).continueWith(new Continuation<List<SchMessageBean>, List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> then(Task<List<SchMessageBean>> task) throws Exception {
                //step1: 获取网络数据并更新本地数据库
                List<SchMessageBean> listFromNet = task.getResult();
                // Network results are stored before the page query, so a refreshed first page
                // already includes them.
                CommonDao.insert(getContext(), listFromNet);
                //step2:查询当前页
                List<SchMessageBean> listFromDb = loadSchMessageListFromDb(currentPage, size);
                //step3: 填充空的名字
                List<SchMessageBean> finalList = searchEmptyNameAndSet(listFromDb);
                return finalList;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<SchMessageBean>, List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> then(Task<List<SchMessageBean>> task) throws Exception {
                List<SchMessageBean> list = task.getResult();
                // A null result becomes an empty list so onSetView can take its size.
                if (list == null) {
                    list = new ArrayList<>();
                }
                onSetView(list, isRefersh);
                return list;
            }
        }, sUIExecutor).continueWith(new Continuation<List<SchMessageBean>, Void>() {
            @Override
            public Void then(Task<List<SchMessageBean>> task) throws Exception {
                // No executor is given here; a failure thrown in the UI stage reaches this step
                // and is only logged.
                if (task.isFaulted()) {
                    android.util.Log.e(TAG, "load message list failed", task.getError());
                }
                return null;
            }
        });

    }

    /**
     * 从联系人中查询并填充为空的发送者名字
     *
     * @param changedRedList 需要处理的 List
     * @return 修改好的数据
     */
    private List<SchMessageBean> searchEmptyNameAndSet(List<SchMessageBean> changedRedList) {
        if (!Check.isEmpty(changedRedList))
            for (SchMessageBean bean : changedRedList) {
                String senderName = bean.getSenderName();
                String senderId = bean.getSenderId();
                // Only beans with no sender name are looked up: the first contact whose UserId
                // equals the sender id supplies the name, and with no match the name stays empty.
                // Each lookup is a database query, which is why this runs on the work executor.
                if (Check.isEmpty(senderName)) {
                    List<ContactsBean> list = CommonDao.query(getContext(), ContactsBean.class, ContactsBeanDao
                            .Properties.UserId.eq(senderId));
                    if (!Check.isEmpty(list)) {
                        ContactsBean contactsBean = list.get(0);
                        senderName = contactsBean.getUserName();
                        bean.setSenderName(senderName);
                    }

                }
            }
        return changedRedList;
    }

    /**
     * 设置 UI 并保存数据到列表
     */
    private void onSetView(List<SchMessageBean> list, boolean isRefresh) {

        // The empty view appears only when a refresh returns nothing; an empty load-more page
        // hides it, since the earlier items stay on screen.
        if (Check.isEmpty(list) && isRefresh) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
        }


        // A refresh replaces the list contents and a load-more appends; the page's size is passed
        // on to the base class finish callbacks.
        if (isRefresh) {
            mMessageList.clear();
            mMessageList.addAll(list);
            doRefreshFinish(list.size());
        } else {
            mMessageList.addAll(list);
            doLoadMoreFinish(list.size());
        }
    }


    /**
     * 在子线程中执行
     * 查询数据库当前页对应的数据
     *
     * @param currentPage 当前页数
     * @param size        每一页的条目数
     */
    private List<SchMessageBean> loadSchMessageListFromDb(int currentPage, int size) throws Exception {
        // Only rows whose IsReceived equals "1" are listed.
        QueryBuilder queryBuilder = CommonDao.generateQueryBuilder(getContext(), SchMessageBean.class, SchMessageBeanDao.Properties.IsReceived.eq("1"));

        // Page 3 with size 20 gives offset 40 and limit 20, so rows 41 to 60 of the received
        // messages, newest SendTime first.
        queryBuilder.offset((currentPage - 1) * size).limit(size).orderDesc(SchMessageBeanDao.Properties.SendTime);
        List<SchMessageBean> list = queryBuilder.list();
        Thread.sleep(100L);
        return list;

    }


    /**
     * 比较网络数据与本地数据的ID
     * 相同的数据,取本地的阅读状态
     * 最终以网络数据为主，本地数据为辅,暂定
     * 具体为将以网络数据的 ID 为标识和本地数据库 ID 相同的条目,将阅读状态和sender 的名字赋值给该条网络数据
     *
     * @param listFromNet 网络获取的数据
     * @param listFromDb  本地数据库获取的数据
     * @return 返回比较过,最终的网络数据
     */
    private List<SchMessageBean> compareNetToDbAndChangeRedState(List<SchMessageBean> listFromNet, List<SchMessageBean> listFromDb) {
        if (Check.isEmpty(listFromNet))
            listFromNet = new ArrayList<>();
        else if (!Check.isEmpty(listFromDb)) {
            for (SchMessageBean beanNet : listFromNet) {
                for (SchMessageBean beanDb : listFromDb) {
                    String envelopeIdNet = beanNet.getEnvelopeId();
                    String envelopeIdDb = beanDb.getEnvelopeId();

                    if (envelopeIdNet.equals(envelopeIdDb)) {
                        beanNet.setReadState(beanDb.getReadState());
                        beanNet.setSenderName(beanDb.getSenderName());
                    }
                }
            }
        }
        return listFromNet;
    }


    /**
     * 回调该 message 状态为已读,
     */
    @Override
    public void onItemClick(View view, int position) {
        // position is an index into mMessageList, the list the adapter was built on.
        SchMessageBean bean = mMessageList.get(position);

        // A message counts as unread when its read state is empty or "0", or when its
        // receiversName is "1"; it is then set to read state "1" and receiversName "2", and the
        // server is told using the teacher's user id or, for other users, the kid id.
        if (Check.isEmpty(bean.getReadState()) || bean.getReadState().equals("0") || "1".equals(bean.getReceiversName())) {
            bean.setReadState("1");
            bean.setReceiversName("2");

            //服务器反馈已读
            Log.d(TAG, "向后台反馈已阅状态...");
            final String userId = mUserManager.isTeacher() ? mUserManager.getUserId() : mUserManager.getKidId();
            final String finishTime = "2";
            MessageApi.callbackState(userId, mMessageList.get(position).getEnvelopeId(), finishTime);
        }

        //更改本地数据库, 将信息阅读状态改为已读
        CommonDao.insert(getContext(), bean);

        //更改已阅状态
        mMultiLayout.getAdapter().notifyItemChanged(position, bean);

        //跳转到详情界面
        SchMessageDetailsActivity.startActivity(getContext(), bean);
    }


    /**
     * 接收到一条新消息, 刷新列表
     *
     * @param event 接收该事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessageEvent(NewMessageReceivedEvent event) {
        // Starts a refresh through the list layout rather than calling doGetList directly.
        mMultiLayout.beginPreRefresh();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the register call in init.
        EventBus.unregister(this);
    }

}
