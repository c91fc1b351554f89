/*
 * The contact-list tab of the chooser. It feeds every contact from ContactsManager to the base
 * fragment, which shows them through ContactListAdapter, and it uses a second adapter for search
 * results. Tapping a contact toggles it in SelectedManager and posts ChoseEvent(1). When this
 * fragment receives model 1, it redraws both the main and search adapters, so a contact's mark
 * stays current in either view.
 */
package com.braritor.xxt.mine.message.teach.choose.fragment;

import android.os.Bundle;
import android.view.View;

import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.contacts.BaseContactsFragment;
import com.braritor.xxt.mine.contacts.contract.ContactsContract;
import com.braritor.xxt.mine.message.teach.choose.adapter.ContactListAdapter;
import com.braritor.xxt.mine.message.teach.choose.common.ChoseEvent;
import com.braritor.xxt.mine.message.teach.choose.common.SelectedManager;
import com.braritor.xxt.mine.message.teach.common.manager.ContactsManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择联系人-全部
 */

public class ContactListFragmentV2 extends BaseContactsFragment {


    @Override
    protected ClickableRecyclerAdapter getAdapter() {
        return new ContactListAdapter(mContactList);
    }

    @Override
    protected ClickableRecyclerAdapter getSearchAdapter() {
        return new ContactListAdapter(mSearchResult);
    }

    @Override
    protected List<ContactsBean> getData() {
        return ContactsManager.getInstance().getAllContactList();
    }

    @Override
    protected void onClickContact(View view, ContactsBean bean) {
        SelectedManager selectedManager = SelectedManager.getInstance();
        // Unselecting a contact also drops every selected group that contains it in
        // SelectedManager.
        if (selectedManager.isSelected(bean)) {
            selectedManager.unSelect(bean);
        } else {
            selectedManager.select(bean);
        }

        // This fragment's own subscriber handles model 1; the group fragment acts only on model 0.
        EventBus.getInstance().post(new ChoseEvent(1));
    }

    @Override
    protected void init(ContactsContract.Presenter presenter, Bundle saveInstanceState) {
        super.init(presenter, saveInstanceState);

        // Registers only when not already registered, so running init again does not register this
        // fragment twice.
        if (false == EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseAllEvent(ChoseEvent event) {
        if (event.model == 1) { //当类型是联系人，需要刷新UI
            // Both adapters redraw because the tapped contact may be shown in the full list and in
            // the search results.
            mMainAdapter.notifyDataSetChanged();
            mSearchAdapter.notifyDataSetChanged();
        }
    }
}
