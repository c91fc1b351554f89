/*
 * Lists the contact groups from ContactsManager in a RecyclerView through GroupAdapter and relays
 * selection changes over the app event bus. When GroupAdapter calls onClickItem, the fragment
 * posts ChoseEvent model 0. The fragment is itself subscribed, so it receives that event on the
 * main thread and refreshes the first row. It registers on the bus in init and unregisters in
 * onDestroy.
 */
package com.braritor.xxt.mine.message.teacher.chose.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.mine.message.teacher.chose.ChoseEvent;
import com.braritor.xxt.mine.message.teacher.chose.adapter.GroupAdapter;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;
import com.braritor.xxt.mine.message.teacher.common.manager.ContactsManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactGroupFragmentV2 extends BaseFragment
        implements GroupAdapter.CheckItemListener {
    private static final String TAG = ContactGroupFragmentV2.class.getSimpleName();
    private List<GroupContactsBean> mGroupContactsList;
    @Bind(R.id.group_rv_list)
    RecyclerView mRvGroupList;
    private GroupAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_chose_group;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The isRegistered check keeps a repeated init from registering a second time.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        setRecyclerView();//加载recyclerview列表
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * 设置recyclerview
     */
    private void setRecyclerView() {
        ContactsManager manager = ContactsManager.getInstance();
        mGroupContactsList = manager.getContactsGroupBeanList();
        // mGroupContactsList must be non-null here, since its size is logged before the adapter is
        // built.
        Log.d(TAG, mGroupContactsList.size() + "size");
        mAdapter = new GroupAdapter(mGroupContactsList, this);
        // With no item animator, notifyItemChanged swaps rows without change animations.
        mRvGroupList.setItemAnimator(null);
        mRvGroupList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvGroupList.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseAllEvent(ChoseEvent event) {
        // Model 0 comes from this fragment's own onClickItem; other values, such as model 1 from
        // the contact list, are ignored.
        if (event.model == 0) {
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onClickItem() {
        EventBus.getInstance().post(new ChoseEvent(0));
    }

    /**
     * Rebinds every row; mAdapter is assigned in init, so this must not run before init.
     */
    public void notifyItem() {
        mAdapter.notifyDataSetChanged();
    }
}
