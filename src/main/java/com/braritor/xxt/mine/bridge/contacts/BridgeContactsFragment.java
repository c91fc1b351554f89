/*
 * Shows a contact list handed in through fragment arguments and opens a chat when a contact is
 * tapped. getInstance stores the list in a Bundle under KEY_CONTACT_LIST and getData reads it
 * back. The two adapter factories wrap the inherited mContactList and mSearchResult lists in
 * separate adapters. Tapping your own entry only shows a toast; any other tap picks a chat title
 * and id based on whether the contact is a teacher.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.os.Bundle;
import android.view.View;

import com.evsatro.mothership.utils.Check;
import com.braritor.xxt.base.view.ClickableRecyclerAdapter;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.mine.bridge.chatroom.chatting.common.ChattingActivity;
import com.braritor.xxt.mine.bridge.contacts.adapter.BridgeContactsAdapter;
import com.braritor.xxt.mine.contacts.BaseContactsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示家园桥联系人列表的Fragment
 */
public class BridgeContactsFragment extends BaseContactsFragment {
    protected static final String KEY_CONTACT_LIST="KEY_CONTACT_LIST";
    /**
     * 获取家园桥联系人FragMent实例对象
     */
    public static BaseContactsFragment getInstance(ArrayList<ContactsBean> mContactsBeen ){
        // Keeping the list in fragment arguments rather than a field lets it survive the system
        // recreating the fragment.
        BaseContactsFragment fragment=new BridgeContactsFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelableArrayList(KEY_CONTACT_LIST,mContactsBeen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<ContactsBean> getData() {
        // Reads back the list that getInstance stored under the same key.
        return getArguments().getParcelableArrayList(KEY_CONTACT_LIST);
    }

    @Override
    protected ClickableRecyclerAdapter getAdapter() {
        BridgeContactsAdapter adapter=new BridgeContactsAdapter();
        adapter.setContactList(mContactList);
        return adapter;
    }

    @Override
    protected ClickableRecyclerAdapter getSearchAdapter() {
        BridgeContactsAdapter adapter = new BridgeContactsAdapter();
        adapter.setContactList(mSearchResult);
        return adapter;
    }

    @Override
    protected void onClickContact(View view, ContactsBean contact) {
        UserManager userManager=UserManager.getInstance(getApplicationContext());
        String stunName;
        String imId;
        // Compares user ids, so the row for the logged-in user never opens a chat.
        if (contact.getUserId().equals(userManager.getUserId())){//无法和自己聊天
            showToast("对不起，不允许和自己聊天");
        }else {
            // A contact whose IsTeacher is not "1" is chatted with through the student, so the
            // student's name and student id become the title and chat id.
            if (!contact.getIsTeacher().equals("1")) {
                stunName = contact.getStudentName();
                imId = contact.getStudentId();
            } else {
                String subject = contact.getSubject();
                imId = contact.getUserId();
                // Example: a teacher named Li with subject Math gets the title "Li(Math老师)"; with
                // an empty subject the title is just "Li".
                if(Check.isEmpty(subject)) {
                    stunName = contact.getUserName();
                } else {
                    stunName = contact.getUserName() + "(" + contact.getSubject() + "老师)";
                }
            }
            // Passes the chosen title, the chat id and the contact's picture url to the chat
            // screen.
            ChattingActivity.startActivity(getActivity(),stunName,imId,contact.getPicUrl());
        }
    }
}
