/*
 * Shows the teacher's sent messages in a paged list, reading the local database first and
 * switching to the server once the database runs out. mIsLoadDBFinished is that switch: doRefresh
 * clears it, and the presenter sets it when a database page comes back short, after which
 * doLoreMore sends load-more requests to the network. The adapter wraps mMessageList, so init must
 * create the list before getAdapter runs. onSetView and the sending-event handler then edit that
 * same list and notify the adapter. Send progress arrives as bus events, and tapping a failed
 * message offers to send it again.
 */
package com.braritor.xxt.mine.message.sent;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.component.fragment.dialog.IDialogResultListener;
import com.evsatro.mothership.component.fragment.dialog.MSDialogFragmentHelper;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.evsatro.mothership.view.recycler.MultiRecyclerViewLayout;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.component.BaseMvpListFragment;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.message.common.event.MsgSendingEvent;
import com.braritor.xxt.mine.message.detail.SchMessageDetailsActivity;
import com.braritor.xxt.mine.message.teach.send.service.SendMessageService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：发件箱界面
 *
 */
public class TecSendMsgFragment extends BaseMvpListFragment<TecSendMsgPresenter>
        implements TecSendMsgContract.View, MultiRecyclerViewLayout.MultiRecycleViewListener, MSClickableAdapter.OnItemClickListener {

    /**
     * The same instance is handed to SentMsgAdapter, so after getAdapter runs it must be edited in
     * place; a new list object would not reach the adapter.
     */
    private List<SchMessageBean> mMessageList;
    private String mUserId;
    private static final String TAG = "TecSendMsgFragment";

    /**
     * 是否第一次展示
     */
    private boolean mFirstIn;
    /**
     * 是否加载好本地数据库的数据，加载完后加载更多将从网络获取
     */
    private boolean mIsLoadDBFinished;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_msg_send;
    }

    @Override
    protected void init(TecSendMsgPresenter presenter, Bundle bundle) {
        super.init(presenter, bundle);
        // Paired with the unregister in onDestroyViewLazy, so a destroyed view stops receiving
        // sending events.
        EventBus.register(this);
        mFirstIn = true;
        // Pages are counted from 1, matching the offset arithmetic in the presenter's database
        // query.
        mStartPageNum = 1;
        mIsLoadDBFinished = false;
        mMessageList = new ArrayList<>();
        UserManager userManager = UserManager.getInstance(getContext());
        mUserId = userManager.getUserId();
        Log.d(TAG, mUserId + ":当前用户的ID");

    }


    @Override
    protected TecSendMsgPresenter onCreatePresenter() {
        return new TecSendMsgPresenter(getActivity(), this);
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
    protected void doLoreMore(int currentPage, int size) {
        // Database paging continues until a short page flips mIsLoadDBFinished; from then on the
        // page number is a server page, restarted at 1 by loadMore.
        if (mIsLoadDBFinished) {
            mPresenter.loadDataFromNet(currentPage, size, false);
        } else {
            mPresenter.loadDataFromDb(currentPage, size, false);
        }
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        // A refresh always restarts from the database, so the flag is cleared and the first
        // load-more result will attach the adapter again.
        mIsLoadDBFinished = false;
        mFirstIn = true;
        mPresenter.loadDataFromDb(currentPage, size, true);
    }

    /**
     * Delivered on the main thread, so the shared list and the adapter are changed on the thread
     * that draws them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgSendingEvent(MsgSendingEvent event) {
        SchMessageBean schMessageBean = event.schMessageBean;
        String sendingState = schMessageBean.getSendingState();
        if (sendingState.equals("0")) {
            Log.d(TAG, "发送中......");
            //0.发送中 1.发送完成 2.发送失败，发送中的消息放在第一条
            mMessageList.add(0, schMessageBean);
            mMultiLayout.getAdapter().notifyItemInserted(0);
        } else if (sendingState.equals("1")) {
            Log.d(TAG, "发送成功，开始刷新");
            // A finished or failed send reloads the whole list through preRefresh rather than
            // updating the row inserted earlier.
            preRefresh();
        } else if (sendingState.equals("2")) {
            //发送失败了，需要将页面刷新一次
            preRefresh();
        }
        // Runs for every state and rebinds the top row, which after state 0 is the newly inserted
        // message.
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
        //这里判断消息是否发送失败了，如果是，则重新发送，如果不是，则进行查看详情操作
        if ("2".equals(bean.getSendingState())) {
            //重新发送
            new DialogFragmentHelper();
            MSDialogFragmentHelper.showConfirmDailog(getFragmentManager(),"是否重新发送",new IDialogResultListener<Integer>(){
                @Override
                public void onDataResult(Integer result) {
                //-1 重新发送，否则查看详情
                    if(result==DialogInterface.BUTTON_POSITIVE){
                        // Only the dialog's positive button resends; any other result opens the
                        // details screen instead.
                        SendMessageService.startService(getActivity(),bean);
                    } else{
                        SchMessageDetailsActivity.startActivity(getContext(),bean);
                    }
                }
            });
        } else {
            //查看详情
            SchMessageDetailsActivity.startActivity(getContext(), bean);
        }

    }


    @Override
    public String getUserId() {
        return mUserId;
    }

    /**
     * 获取上下文
     *
     * @return Context
     */
    @Override
    public Context obtainContext() {
        return getContext();
    }

    /**
     * 本地数据库的数据是否已加载完
     *
     * @return 是否加载完
     */
    @Override
    public boolean isLoadDBFinished() {
        return mIsLoadDBFinished;
    }

    /**
     * 设置本地数据库的数据是否已加载完
     *
     * @param isLoadDBFinished 是否完成
     */
    @Override
    public void setLoadDBFinished(boolean isLoadDBFinished) {
        mIsLoadDBFinished = isLoadDBFinished;
    }

    /**
     * 显示加载到的消息
     *
     * @param list      数据
     * @param isRefresh 是否刷新
     */
    @Override
    public void onSetView(List<SchMessageBean> list, boolean isRefresh) {
        if (mMessageList == null) {
            mMessageList = new ArrayList<>();
        }
        Log.d(TAG, list.toString());
        // A refresh replaces the list and a load-more appends to it. Both report the size of this
        // batch, which is 0 when the presenter delivered an empty list after a failure.
        if (isRefresh) {
            mMessageList.clear();
            mMessageList.addAll(list);
            doRefreshFinish(list.size());
        } else {
            mMessageList.addAll(list);
            doLoadMoreFinish(list.size());
            for (int i = 0; i < mMessageList.size(); i++) {
                Log.d(TAG, mMessageList.size() + "当前数量," + mMessageList.get(i).getReceiversName());
            }

            // Only the first load-more batch after init or a refresh sets the adapter on the
            // recycler view; the flag then stays false until doRefresh.
            if (mFirstIn) {
                mFirstIn = false;
                mMultiRecyclerView.setAdapter(mAdapter);
            }
        }
    }


    /**
     * 供内部类来调用父类的加载更多方法
     */
    @Override
    public void loadMore(int page, int size) {
        // Lets the presenter ask for the next page through the same database/network switch.
        // Paging restarts at page, so the next load-more asks for the page after it.
        mInternalCurrentPageNum = page;
        doLoreMore(page, size);
    }

}
