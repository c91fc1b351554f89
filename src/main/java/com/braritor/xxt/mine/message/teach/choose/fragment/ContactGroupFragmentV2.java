/*
 * A fragment that shows the contact groups in a RecyclerView backed by GroupAdapter, which
 * receives ContactsManager's group list. It registers on the shared EventBus in init and
 * unregisters in onDestroy. When the adapter reports a check, the fragment posts ChoseEvent(0). On
 * receiving model 0 it redraws every row, so the selection marks follow SelectedManager.
 */
package com.braritor.xxt.mine.message.teach.choose.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.mine.message.teach.choose.adapter.GroupAdapter;
import com.braritor.xxt.mine.message.teach.choose.common.ChoseEvent;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;
import com.braritor.xxt.mine.message.teach.common.manager.ContactsManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择联系人-分组
 */

public class ContactGroupFragmentV2 extends BaseFragment
        implements GroupAdapter.CheckItemListener {
    private static final String TAG = ContactGroupFragmentV2.class.getSimpleName();

    @Bind(R.id.group_rv_list)
    RecyclerView mRvGroupList;

    private List<GroupContactsBean> mGroupContactsList;
    private GroupAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_chose_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Registers only when not already registered, so running init again does not register this
        // fragment twice.
        if (false == EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }

        setRecyclerView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * 设置列表，同时加载数据
     */
    private void setRecyclerView() {
        ContactsManager manager = ContactsManager.getInstance();
        mGroupContactsList = manager.getContactsGroupBeanList();

        Log.d(TAG, "mGroupContactsList:" + mGroupContactsList.toString());
        mAdapter = new GroupAdapter(mGroupContactsList, this);
        // With no item animator, rows redraw without change animations.
        mRvGroupList.setItemAnimator(null);
        mRvGroupList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGroupList.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseAllEvent(ChoseEvent event) {
        // Model 0 comes from this fragment's onClickItem; model 1 is posted and handled by the
        // contact-list fragment.
        if (event.model == 0) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickItem() {
        EventBus.getInstance().post(new ChoseEvent(0));
    }

    /**
     * Redraws all rows; mAdapter is null until init has run setRecyclerView.
     */
    public void notifyItem() {
        mAdapter.notifyDataSetChanged();
    }
}
