/*
 * Shows one contact list inside a titled screen with a back button. startActivity puts the list
 * into the Intent as parcelables under KEY_CONTACT_LIST. initView, run from init, reads the list
 * back, wraps it in a BridgeContactsFragment and adds that fragment to the fl_contacts_fragment
 * container. The system back key is offered to the fragment first, while the title-bar back button
 * finishes the activity directly.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.mine.contacts.BaseContactsFragment;

import java.util.ArrayList;

/**
 * 此类用于显示联系人列表界面
 */
public class ContactsListActivity extends BaseActivity{
    /**
     * 展示联系人的列表
     */
    @Bind(R.id.fl_contacts_fragment)
    FrameLayout mFlContacts;

    /**
     * 标题栏左侧 返回按钮
     */
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;

    /**
     * 标题栏标题文本控件
     */
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    private BaseContactsFragment mContactsFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_bridge_contacts;
    }

    /**
     * Used both to put and to read the Intent extra, so the writer and the reader share this one
     * constant.
     */
    private static final String KEY_CONTACT_LIST="contact_list";

    /**
     * 启动该Activity
     */
    public static void startActivity(Context context,ArrayList<ContactsBean> contacts){
        Intent intent = new Intent(context,ContactsListActivity.class);
        intent.putParcelableArrayListExtra(KEY_CONTACT_LIST,contacts);
        context.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initView();
    }

    private void initView(){
        mTvTitle.setText("通讯录");
        mBtnBack.setVisibility(View.VISIBLE);
        ArrayList<ContactsBean> contacts = getIntent().getParcelableArrayListExtra(KEY_CONTACT_LIST);
        // mContactsFragment is set here and onBackPressed calls it without a null check, so
        // initView has to run before back can be pressed.
        mContactsFragment= BridgeContactsFragment.getInstance(contacts);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fl_contacts_fragment,mContactsFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled back itself, so the activity stays open; only
        // on false does normal back handling run.
        if(!mContactsFragment.onBackPressed()){
            super.onBackPressed();
        }
    }

    @OnClick(value = R.id.titlebar_btn_left)
    public void onTitleBackBtnClick(View view){
        // Unlike the system back key, this skips the fragment and closes the screen at once.
        finish();
    }
}
