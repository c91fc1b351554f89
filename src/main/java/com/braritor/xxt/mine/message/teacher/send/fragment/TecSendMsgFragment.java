/*
 * Shows the teacher's sent messages page by page, first from the local database and then, once the
 * database runs out, from the server. Loads run on sWorkExecutor as Bolts tasks, and their results
 * return on sUIExecutor, where onSetView merges them into mMessageList, the same list
 * SentMsgAdapter displays. A refresh resets to database mode and replaces the list, while a
 * load-more appends to it. Send events insert a sending message at the top and reload when the
 * send succeeds, and tapping a failed message offers to resend it. The fragment registers on
 * EventBus in init and unregisters in onDestroyViewLazy.
 */
package com.braritor.xxt.mine.message.teacher.send.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import bolts.Continuation;
import bolts.Task;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.BaseListFragment;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.bean.SchMessageBeanDao;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.message.common.api.MessageApi;
import com.braritor.xxt.mine.message.common.event.MsgSendingEvent;
import com.braritor.xxt.mine.message.details.SchMessageDetailsActivity;
import com.braritor.xxt.mine.message.teacher.send.service.SendMessageService;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教师端的已经发送消息显示界面
 */
public class TecSendMsgFragment extends BaseListFragment implements MultiRecyclerViewLayout.MultiRecycleViewListener, MSClickableAdapter.OnItemClickListener {

    private static final String TAG = "TecSendMsgFragment";

    private String mUserId;    //当前用户的ID

    /**
     * False while pages come from the database. It is set true when a database page comes back
     * short; after that, load-more goes to the network until the next refresh clears the flag.
     */
    private boolean mIsLoadDBFinished; //是否已经获取完了数据库的信息

    /**
     * True until the first load-more result is shown, at which point the adapter is attached to
     * the recycler view; a refresh sets it back to true.
     */
    private boolean mFirstIn;       //标志这个Fragment是否是第一次进入界面

    /**
     * Shared with SentMsgAdapter by reference, so it is changed in place and the adapter is then
     * notified.
     */
    private List<SchMessageBean> mMessageList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_msg_send;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        //注册EventBus
        EventBus.register(this);

        mFirstIn = true;

        // Pages are 1-based, which the database offset (currentPage - 1) * size relies on.
        mStartPageNum = 1;

        mIsLoadDBFinished = false;

        mMessageList = new ArrayList<>();

        UserManager userManager = UserManager.getInstance(getContext());
        mUserId = userManager.getUserId();

        Log.d(TAG, mUserId + ":当前用户的ID");
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        SentMsgAdapter adapter = new SentMsgAdapter(mMessageList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.msg_send_mrlv_list;
    }

    @Override
    protected void doLoreMore(final int currentPage, final int size) {
        // The same page number serves either source. Before the database is exhausted it is a
        // database page; afterwards it is sent to the server unchanged.
        if (mIsLoadDBFinished) {
            loadDataFromNet(currentPage, size, false);
        } else {
            loadDataFromDb(currentPage, size, false);
        }
    }

    @Override
    protected void doRefresh(final int currentPage, final int size) {
        mIsLoadDBFinished = false;
        mFirstIn = true;
        loadDataFromDb(currentPage, size, true);
    }

    private void loadDataFromDb(final int currentPage, final int size, final boolean isRefresh) {
        //获取新的发送消息的消息列表
        Task.call(new Callable<List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> call() throws Exception {
                // Selects only messages with IsReceived "0", which is how both message generators
                // mark outgoing messages, and returns them newest first. Page 3 with size 10 skips
                // 20 rows and reads up to 10.
                QueryBuilder builder = CommonDao.generateQueryBuilder(getContext(), SchMessageBean.class, SchMessageBeanDao.Properties.IsReceived.eq("0")).
                        offset((currentPage - 1) * size).
                        limit(size).
                        orderDesc(SchMessageBeanDao.Properties.SendTime);
                List<SchMessageBean> list = builder.list();
                Thread.sleep(100);
                return list;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<SchMessageBean>, Object>() {
            @Override
            public Object then(Task<List<SchMessageBean>> task) throws Exception {
                if (task.isFaulted()) {
                    Log.d(TAG, "本地数据库查询失败" + task.getError());
                    // A failed query is reported as an empty page, so the pending refresh or
                    // load-more still gets its finish call, with a count of 0.
                    onSetView(new ArrayList<SchMessageBean>(), isRefresh);
                    return null;
                }
                Log.d(TAG, "当前在本地数据库查询校园通知查询到" + task.getResult().size() + "条");
                // Fewer rows than a full page means the database is exhausted, so this page and
                // later ones go to the network. A full page waits for the next load-more.
                if (task.getResult().size() < size) {
                    Log.d(TAG, "获取本地数据完成，准备从网络开始获取");
                    mIsLoadDBFinished = true;
                    // The network load starts before this page is shown, but its result arrives
                    // later through sUIExecutor, so the database rows reach the list first. It
                    // passes isRefresh false, so even during a refresh the server rows are
                    // appended. It requests the same page number: if database page 1 returns 4 of
                    // 10 rows, server page 1 is requested next.
                    doLoreMore(currentPage, size);
                }
                onSetView(task.getResult(), isRefresh);
                return null;
            }
        }, sUIExecutor);
    }

    private void loadDataFromNet(final int currentPage, final int size, final boolean isRefresh) {
        Task.call(new Callable<List<SchMessageBean>>() {
            @Override
            public List<SchMessageBean> call() throws Exception {
                Log.d(TAG, "网络请求的currentPage" + currentPage);
                // Called on sWorkExecutor. Any exception it throws faults the task, and the
                // continuation below handles the fault.
                List<SchMessageBean> resList = MessageApi.getSentMessage(
                        mUserId, currentPage, size);
                return resList;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<SchMessageBean>, Object>() {

            @Override
            public Object then(Task<List<SchMessageBean>> task) throws Exception {
                if (task.isFaulted()) {
                    Log.d(TAG, "网络请求失败" + task.getError());
                    onSetView(new ArrayList<SchMessageBean>(), isRefresh);
                    return null;
                }
                onSetView(task.getResult(), isRefresh);

                return null;
            }
        }, sUIExecutor);
    }

    private void onSetView(List<SchMessageBean> list, boolean isRefresh) {

        if (mMessageList == null) {
            mMessageList = new ArrayList<>();
        }

        Log.d(TAG, list.toString());

        if (isRefresh) {
            // A refresh replaces every row, including rows inserted by send events, with the newly
            // loaded page.
            mMessageList.clear();
            mMessageList.addAll(list);
            // Passes the number of rows just received, not the list total.
            doRefreshFinish(list.size());
        } else {
            mMessageList.addAll(list);
            doLoadMoreFinish(list.size());

            for (int i = 0; i < mMessageList.size(); i++) {
                Log.d(TAG, mMessageList.size() + "当前数量," + mMessageList.get(i).getReceiversName());
            }

            if (mFirstIn) {
                mFirstIn = false;
                // The adapter is attached only after the first load-more result, never on the
                // refresh path.
                mMultiRecyclerView.setAdapter(mAdapter);
            }
        }
    }


    /**
     * 订阅发送消息的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgSendingEvent(MsgSendingEvent event) {
        SchMessageBean schMessageBean = event.schMessageBean;
        String state = schMessageBean.getSendingState();
        // The sending state must be non-null, or equals throws NullPointerException. State "0"
        // means a send has just started, so the message goes to index 0, which matches the
        // newest-first order.
        if (state.equals("0")) {
            Log.d(TAG, "发送中......");
            mMessageList.add(0, schMessageBean);
            mMultiLayout.getAdapter().notifyItemInserted(0);
        } else if (state.equals("1")) {
            Log.d(TAG, "发送成功，开始刷新");
            // A successful send reloads the list instead of updating the row in place.
            preRefresh();
        }
        // Runs for every state, including "2", which the adapter draws as failed. It redraws row 0
        // on the assumption that the message concerned is the first row.
        mMultiLayout.getAdapter().notifyItemChanged(0);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.unregister(this);
    }

    @Override
    public void onItemClick(View view, final int position) {
        final SchMessageBean bean = mMessageList.get(position);
        Log.d(TAG, "onItemClick" + bean.getMessageId() + bean.getContent() + bean.getSendingState());
        // State "2" is the failed state, which SentMsgAdapter draws with the error icon. A null
        // state here throws NullPointerException.
        if (bean.getSendingState().equals("2")) {
            DialogFragmentHelper dialogFragmentHelper = new DialogFragmentHelper();
            dialogFragmentHelper.showConfirmDailog(getFragmentManager(), "是否重新发送", new IDialogResultListener<Integer>() {
                @Override
                public void onDataResult(Integer result) {
                    // Confirming hands the same bean to SendMessageService for another attempt.
                    // Any other result, including cancel, opens the details screen instead.
                    if (result == Activity.RESULT_OK) {
                        Log.d(TAG, "点击了确定");
                        //重新发送相关操作
                        SendMessageService.startService(getActivity(), bean);
                    } else {
                        Log.d(TAG, "点击了取消");
                        SchMessageDetailsActivity.startActivity(getContext(), bean);
                    }
                }
            });
        } else {
            SchMessageDetailsActivity.startActivity(getContext(), bean);
        }
    }
}
