/*
 * Screen where the user picks message recipients, either whole groups (page 0) or single contacts
 * (page 1). On init it registers for bus events, resets the shared SelectedManager to group mode
 * and asks the presenter to load contacts. The presenter later calls initViews and initListener on
 * the UI thread, which build the two fragments, the pager and the tabs. Selection state lives in
 * the SelectedManager singleton, shared with the fragments and the presenter. Each ChoseEvent on
 * the bus makes this screen recompute the title count and the select-all label; leaving clears the
 * selection, and the confirm button hands it to the presenter.
 */
package com.braritor.xxt.mine.message.teach.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.fragment.DialogFragmentHelper;
import com.braritor.xxt.common.component.BaseMvpActivity;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.common.view.CommonTabBean;
import com.braritor.xxt.mine.contacts.BaseContactsFragment;
import com.braritor.xxt.mine.message.common.constants.MessageConstant;
import com.braritor.xxt.mine.message.teach.choose.common.ChoseEvent;
import com.braritor.xxt.mine.message.teach.choose.common.SelectedManager;
import com.braritor.xxt.mine.message.teach.choose.fragment.ContactGroupFragmentV2;
import com.braritor.xxt.mine.message.teach.choose.fragment.ContactListFragmentV2;
import com.braritor.xxt.mine.message.teach.common.bean.GroupContactsBean;
import com.braritor.xxt.mine.message.teach.common.manager.ContactsManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc:选择联系人Activity
 */
public class ChooseContactActivity extends BaseMvpActivity<ChooseContactPresenter>
        implements ChooseContactContract.View {

    private static final String TAG = ChooseContactActivity.class.getSimpleName();
    /**
     * Shared contacts store that supplies the group list and the full contact list used for counts
     * and select-all.
     */
    private ContactsManager mChooseContactsManager;
    @Bind(R.id.choose_contact_vp_pager)
    ViewPager mViewPager;
    @Bind(R.id.choose_contact_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @Bind(R.id.choose_contact_rl_makesure)
    RelativeLayout mRlMakesure;
    private ContactGroupFragmentV2 mContactGroupFragment;
    private BaseContactsFragment mContactListFragment;
    private CommonPagerAdapter mViewPagerAdapter;
    private FragmentManager mFragmentManager;
    /**
     * 群组联系人的数量
     */
    private int mGroupPeopleNumber;
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;
    @Bind(R.id.titlebar_btn_selectAll)
    Button mBtnSelectAll;

    /**
     * Launches the screen with an intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChooseContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_contact;
    }

    @Override
    protected void init(ChooseContactPresenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        // The guard keeps a repeated init from registering this activity twice with the bus.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mChooseContactsManager = ContactsManager.getInstance();
        // Loading is asynchronous: the fragments, pager and listeners are built only in the
        // presenter's callback, so they do not exist yet when init returns.
        mPresenter.onLoadAllContacts();
        // Model 0 is group mode, matching page 0, which the pager shows first.
        SelectedManager.getInstance().setSelectedModel(0);
    }

    @Override
    protected ChooseContactPresenter onCreatePresenter() {
        return new ChooseContactPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so no events reach a destroyed activity.
        EventBus.getInstance().unregister(this);
    }

    /**
     * Fragments that already exist are reused rather than recreated.
     */
    private void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        if (mContactGroupFragment == null) {
            mContactGroupFragment = new ContactGroupFragmentV2();
        }
        if (mContactListFragment == null) {
            mContactListFragment = new ContactListFragmentV2();
        }
    }

    /**
     * The order of this list fixes the page indexes, 0 for groups and 1 for contacts, and the
     * selection model values follow those indexes.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mContactGroupFragment);
        fragments.add(mContactListFragment);
        mViewPagerAdapter = new CommonPagerAdapter(mFragmentManager, fragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
    }

    private void initCommonTabLayout() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        // Builds one tab per entry in the constant text array, with no icons (both icon ids are
        // 0).
        for (int i = 0; i < MessageConstant.CHOOSE_CONTACT_TAB_TEXT.length; i++) {
            tabEntityList.add(new CommonTabBean(MessageConstant.CHOOSE_CONTACT_TAB_TEXT[i], 0, 0));
        }
        mCommonTabLayout.setTabData(tabEntityList);
        mViewPager.setCurrentItem(0);
    }


    /**
     * 不同群组中可能有同一个联系人，统计群组联系人总数时要判重
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseEvent(ChoseEvent event) {
        SelectedManager manager = SelectedManager.getInstance();
        int currentSelectedModel = manager.getSelectedModel();
        int totalSize;
        int selectedSize;
        // In group mode the total is the number of distinct contacts across all groups. It is
        // computed once and then cached in mGroupPeopleNumber while that value is above zero.
        // Example: groups {a,b} and {b,c} give a, b and c, so the total is 3.
        if (currentSelectedModel == 0) {
            if (mGroupPeopleNumber <= 0) {
                List<ContactsBean> contacts = new ArrayList<>();
                for (GroupContactsBean groupContactsBean : mChooseContactsManager.getContactsGroupBeanList()) {
                    for (ContactsBean contactsBean : groupContactsBean.getContactsList()) {
                        // contains compares with ContactsBean equality, so duplicates are judged
                        // by equals.
                        if (!contacts.contains(contactsBean)) {
                            contacts.add(contactsBean);
                        }
                    }
                }
                mGroupPeopleNumber = contacts.size();
                contacts.clear();
            }
            totalSize = mGroupPeopleNumber;
            // The selected count comes from the selected-contacts list in both modes; the event's
            // own value is not read.
            selectedSize = manager.getSelectedContactsList().size();
        } else {
            totalSize = mChooseContactsManager.getAllContactList().size();
            selectedSize = manager.getSelectedContactsList().size();
        }
        setTitleText(selectedSize, totalSize);
    }

    /**
     * With nothing selected only the title is reset and the select-all label is left unchanged.
     * Otherwise the label switches to cancel-all once number reaches total, for example 5 of 5
     * selected.
     */
    private void setTitleText(int number, int total) {
        if (number == 0) {
            mTvTitle.setText("请选择收信人");
        } else {
            mTvTitle.setText("已经选择" + number + "个人");
            if (number >= total) {
                mBtnSelectAll.setText("取消全选");
            } else {
                mBtnSelectAll.setText("全选");
            }
        }
    }


    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        // Clears the shared selection before closing so the next opening starts empty.
        cleanData();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The contact list fragment gets the first chance to handle back. Only when it reports the
        // press unhandled does the activity close and clear the selection; the null check covers a
        // press before the fragments exist.
        if (mContactListFragment == null || !mContactListFragment.onBackPressed()) {
            super.onBackPressed();
            cleanData();
        }
    }


    private void cleanData(){
        SelectedManager manager = SelectedManager.getInstance();
        manager.cleanAll();
    }

    @Override
    public void showLoad(String content) {
        showLoading(content);
    }

    @Override
    public void dismissLoad() {
        dismissLoading();
    }

    @Override
    public ContactsManager getContactManager() {
        return mChooseContactsManager;
    }

    @Override
    public Context obtainContext() {
        return this;
    }

    @Override
    public void initViews() {
        mTvTitle.setText("请选择收信人");
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnSelectAll.setVisibility(View.VISIBLE);
        initFragments();
        initViewPager();
        initCommonTabLayout();
    }

    @Override
    public void initListener() {
        // A page change switches the selection model to the new page's index and drops everything
        // selected so far.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes.
                mCommonTabLayout.setCurrentTab(position);
                SelectedManager manager = SelectedManager.getInstance();
                manager.setSelectedModel(position);
                SelectedManager.getInstance().cleanAll();
                // After the reset an event is posted; the handler reads the model from
                // SelectedManager, so the title is recomputed with zero selected and returns to
                // the prompt.
                if (position == 1) {
                    EventBus.getInstance().post(new ChoseEvent(0));
                }
                if (position == 0) {
                    EventBus.getInstance().post(new ChoseEvent(1));
                    // Redraws the group rows so their checked state matches the cleared selection.
                    mContactGroupFragment.notifyItem();
                }
                mBtnSelectAll.setText("全选");


                // Called here for its effect on the contact list fragment; the return value is
                // ignored.
                mContactListFragment.onBackPressed();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, which then runs onPageSelected above.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        mRlMakesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only when the presenter accepted and sent on the selection.
                if (mPresenter.makeSure()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void Toast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showDialogTips(String conetnt) {
        DialogFragmentHelper.showTips(getSupportFragmentManager(), conetnt);
    }

    /**
     * Toggles select-all for the current mode, counting groups in mode 0 and contacts in mode 1.
     * When the selected count is at least the total, everything is cleared; otherwise the
     * selection is replaced with the full list. Example: in mode 1 with 3 of 10 contacts selected,
     * all 10 become selected and the label flips.
     */
    private void selectAll() {
        SelectedManager manager = SelectedManager.getInstance();
        int currentSelectedModel = manager.getSelectedModel();
        int totalSize;
        int selectedSize;
        if (currentSelectedModel == 0) {
            totalSize = mChooseContactsManager.getContactsGroupBeanList().size();
            selectedSize = manager.getSelectedGroupList().size();
        } else {
            totalSize = mChooseContactsManager.getAllContactList().size();
            selectedSize = manager.getSelectedContactsList().size();
        }
        if (selectedSize >= totalSize) {
            mBtnSelectAll.setText("全选");
            manager.cleanAll();
        } else {
            mBtnSelectAll.setText("取消全选");
            manager.cleanAll();
            if (currentSelectedModel == 0) {
                manager.selectGroupList(mChooseContactsManager.getContactsGroupBeanList());
            } else {
                manager.selectContactsList(mChooseContactsManager.getAllContactList());
            }
        }
        // Only the group fragment is told to redraw here; the posted event updates the title.
        mContactGroupFragment.notifyItem();
        EventBus.getInstance().post(new ChoseEvent(currentSelectedModel));
    }
}
