/*
 * Shows a paged list of received notices for the current user. init reads the user id, kid id and
 * message time once. The refresh and load-more hooks pass these with the page number to the
 * presenter, which answers through onSetView. Tapping a row marks an unread entry locally, reports
 * it through MessageApi, stores the bean, redraws the row and opens its details. A new-message bus
 * event starts a refresh; bus registration starts in init and ends in onDestroyViewLazy.
 */
package com.braritor.xxt.mine.message.receiver;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.evsatro.mothership.utils.Check;
import com.evsatro.mothership.view.recycler.MSClickableAdapter;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.bean.SchMessageBean;
import com.braritor.xxt.common.component.BaseMvpListFragment;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.utils.CommonDao;
import com.braritor.xxt.mine.message.common.api.MessageApi;
import com.braritor.xxt.mine.message.common.event.NewMessageReceivedEvent;
import com.braritor.xxt.mine.message.detail.SchMessageDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用收到的校园消息列表
 */

public class CommonReceivedFragment extends BaseMvpListFragment<CommonReceivedPresenter> implements MSClickableAdapter.OnItemClickListener, CommonReceivedContract.View {

    public static final String TAG = CommonReceivedFragment.class.getSimpleName();

    @Bind(R.id.received_rl_empty)
    RelativeLayout mRlEmpty;

    private List<SchMessageBean> mMessageList;
    private String mUserId;
    private String mKidId;
    private String mMsgTime;
    private UserManager mUserManager;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_common_received;
    }


    @Override
    protected void init(CommonReceivedPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // Pages for this list are numbered from 1.
        mStartPageNum = 1;
        EventBus.register(this);
        // The adapter from getAdapter is given this list, so onSetView edits it in place rather
        // than assigning a new list.
        mMessageList = new ArrayList<>();

        mUserManager = UserManager.getInstance(getContext());
        mUserId = mUserManager.getUserId();
        mKidId = mUserManager.getKidId();
        mMsgTime = mUserManager.getMsgTime();
    }

    @Override
    protected CommonReceivedPresenter onCreatePresenter() {
        return new CommonReceivedPresenter(getContext(), this);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        CommonReceivedMsgAdapter adapter = new CommonReceivedMsgAdapter(mMessageList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected int getMultiRecyclerViewLayoutId() {
        return R.id.received_mrvl_list;
    }

    @Override
    protected void doLoreMore(int currentPage, int size) {
        mPresenter.doGetList(mUserId, mKidId, currentPage, size, false, mMsgTime);
    }

    @Override
    protected void doRefresh(int currentPage, int size) {
        mPresenter.doGetList(mUserId, mKidId, currentPage, size, true, mMsgTime);
    }

    @Override
    public void onSetView(List<SchMessageBean> list, boolean isRefresh) {
        // The empty layout appears only for a refresh that returns no items. For example, a
        // refresh with 0 items shows it, while a load-more with 0 items hides it and keeps the
        // existing rows.
        if (Check.isEmpty(list) && isRefresh) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
        }
        // Refresh replaces the rows and load-more appends to them; each then reports the number of
        // items it received to the base list.
        if (isRefresh) {
            mMessageList.clear();
            mMessageList.addAll(list);
            doRefreshFinish(list.size());
        } else {
            mMessageList.addAll(list);
            doLoadMoreFinish(list.size());
        }
    }

    @Override
    public Context obtainContext() {
        return getContext();
    }


    @Override
    public void onItemClick(View view, int position) {
        SchMessageBean bean = mMessageList.get(position);
        // An entry counts as unread when its read state is empty or "0", or when its receiver name
        // is "1". Only then are both fields rewritten and state "2" sent, with the user id for a
        // teacher or the kid id otherwise.
        if (Check.isEmpty(bean.getReadState()) || bean.getReadState().equals("0") || "1".equals(bean.getReceiversName())) {
            // 未读消息处理
            bean.setReadState("1");
            bean.setReceiversName("2");
            Log.d(TAG, "向后台反馈已阅状态...");
            MessageApi.callbackState(mUserManager.isTeacher() ? mUserManager.getUserId() : mUserManager.getKidId(), mMessageList.get(position).getEnvelopeId(), "2");
        }
        // The bean is stored on every tap, read or not, and the row is redrawn with the bean as
        // payload before the detail screen opens.
        CommonDao.insert(getContext(), bean);
        mMultiLayout.getAdapter().notifyItemChanged(position, bean);
        SchMessageDetailsActivity.startActivity(getContext(), bean);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessageEvent(NewMessageReceivedEvent event) {
        // The event is delivered on the main thread, so the list refresh starts from the UI
        // thread.
        mMultiLayout.beginPreRefresh();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.unregister(this);
    }
}
