/*
 * Lets the user pick message recipients either as groups or as individual contacts, on a two-page
 * pager with a matching tab strip. Contacts are loaded off the UI thread, and only after that are
 * the fragments, pager, tabs and listeners built. All selection state lives in the SelectedManager
 * singleton, whose mode (0 for groups, 1 for contacts) follows the current page, and switching
 * pages clears every selection. Select-all, page changes and posted ChoseEvents refresh the title
 * count. The confirm area checks the selection, posts a group or single completion event on the
 * EventBus, clears the selection and closes the screen.
 */
package com.braritor.xxt.mine.message.teacher.chose;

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

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.OnClick;

import com.evsatro.mothership.utils.Check;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.component.BaseActivity;
import com.braritor.xxt.base.dao.DaoManager;
import com.braritor.xxt.base.fragment.dialogfragment.DialogFragmentHelper;
import com.braritor.xxt.common.contacts.dao.ContactsBean;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.common.view.CommonTabBean;
import com.braritor.xxt.mine.message.common.constants.MessageConstant;
import com.braritor.xxt.mine.message.teacher.chose.fragment.ContactGroupFragmentV2;
import com.braritor.xxt.mine.message.teacher.chose.fragment.ContactListFragmentV2;
import com.braritor.xxt.mine.message.teacher.common.ChoseGroupCompletedEvent;
import com.braritor.xxt.mine.message.teacher.common.ChoseSingleCompletedEvent;
import com.braritor.xxt.mine.message.teacher.common.bean.GroupContactsBean;
import com.braritor.xxt.mine.message.teacher.common.manager.ContactsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：选择联系人
 *
 */
public class ChooseContactActivity extends BaseActivity {

    private static final String TAG = ChooseContactActivity.class.getSimpleName();

    /**
     * 返回
     */
    @Bind(R.id.titlebar_btn_left)
    ImageButton mBtnBack;

    /**
     * 标题
     */
    @Bind(R.id.titlebar_tv_title)
    TextView mTvTitle;

    /**
     * 全选按钮
     */
    @Bind(R.id.titlebar_btn_selectAll)
    Button mBtnSelectAll;

    /**
     * 选择TabLayout
     */
    @Bind(R.id.choose_contact_tab_layout)
    CommonTabLayout mCommonTabLayout;

    @Bind(R.id.choose_contact_vp_pager)
    ViewPager mViewPager;

    @Bind(R.id.choose_contact_rl_makesure)
    RelativeLayout mRlMakesure;

    /**
     * Shared ContactsManager instance that supplies the full group and contact lists, which
     * select-all and the title count compare against.
     */
    private ContactsManager mChooseContactsManager;


    /**
     * Fragment 管理
     */

    private FragmentManager mFragmentManager;

    /**
     * Page 0 of the pager, kept with its own type so notifyItem can redraw its rows after the
     * selection changes.
     */
    private ContactGroupFragmentV2 mContactGroupFragment;

    /**
     * Page 1 of the pager.
     */
    private Fragment mContactListFragment;

    private CommonPagerAdapter mViewPagerAdapter;


    /**
     * Starts the screen with no extras, since the state it needs comes from singletons.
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
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The guard keeps a repeated init from registering twice. Registering before loading lets
        // ChoseEvents posted later reach onReceiveChoseEvent.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        mChooseContactsManager = ContactsManager.getInstance();
        onLoadAllContacts();
        // Sets the mode to match page 0, which initViewPager shows first.
        SelectedManager.getInstance().setSelectedModel(0);
    }


    /**
     * 加载所有联系人,初始化View
     */
    private void onLoadAllContacts() {
        showLoading("正在加载联系人...");
        final DaoManager daoManager = UserManager.getInstance(this).getDaoManager();
        Task.call(new Callable<List<ContactsBean>>() {
            @Override
            public List<ContactsBean> call() throws Exception {
                // Uses the manager's cached list when it has one. Only when that list is empty
                // does it query every ContactsBean from the user's database and initialise the
                // manager with them, so later getAllContactList calls see the data.
                List<ContactsBean> list = ContactsManager.getInstance().getAllContactList();
                if (Check.isEmpty(list)) {
                    list = daoManager.query(ContactsBean.class).list();
                    mChooseContactsManager.init(list, ChooseContactActivity.this);
                }
                return list;
            }
        }, sWorkExecutor).continueWith(new Continuation<List<ContactsBean>, Void>() {
            // continueWith runs on the UI executor whether the load succeeded or failed, and the
            // result is not read, so the loading dialog is closed and the views are built in
            // either case.
            @Override
            public Void then(Task<List<ContactsBean>> task) throws Exception {
                dismissLoading();
                initViews();
                initListener();
                return null;
            }
        }, sUIExecutor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);

    }

    /**
     * Must run after the load, because the fragments and listeners read the manager's lists.
     */
    private void initViews() {
        mTvTitle.setText("请选择收信人");
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnSelectAll.setVisibility(View.VISIBLE);
        initFragments();
        initViewPager();
        initCommonTabLayout();
    }

    /**
     * The null checks keep the same fragment objects if this runs again.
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
     * Page order defines the mode numbers: index 0 is the group page (mode 0) and index 1 is the
     * contact page (mode 1).
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mContactGroupFragment);
        fragments.add(mContactListFragment);
        mViewPagerAdapter = new CommonPagerAdapter(mFragmentManager, fragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(0);
    }


    /**
     * Builds one tab per label in CHOOSE_CONTACT_TAB_TEXT, without icons. Tab index must match
     * page index, because the listeners below pass positions straight across.
     */
    private void initCommonTabLayout() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        for (int i = 0; i < MessageConstant.CHOOSE_CONTACT_TAB_TEXT.length; i++) {
            tabEntityList.add(new CommonTabBean(MessageConstant.CHOOSE_CONTACT_TAB_TEXT[i], 0, 0));
        }
        mCommonTabLayout.setTabData(tabEntityList);
        mViewPager.setCurrentItem(0);
    }


    private void initListener() {


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
                // The page index becomes the selection mode, and all selections are cleared so
                // nothing picked in one mode carries into the other.
                SelectedManager manager = SelectedManager.getInstance();
                manager.setSelectedModel(position);
                SelectedManager.getInstance().cleanAll();

                // 切换选择模式后清空已选项，并通知刷新标题
                if (position == 1) {
                    // onReceiveChoseEvent does not read the event's model; it takes the mode from
                    // SelectedManager. Both posts therefore only refresh the title, which shows
                    // the empty prompt because the selection was just cleared.
                    EventBus.getInstance().post(new ChoseEvent(0));
                }


                if (position == 0) {
                    EventBus.getInstance().post(new ChoseEvent(1));
                    // Redraws the group rows so their checked state drops.
                    mContactGroupFragment.notifyItem();
                }

                // setTitleText leaves the button text alone when nothing is selected, so it is
                // reset here.
                mBtnSelectAll.setText("全选");

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and its onPageSelected then updates the mode and the
                // tab highlight.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        /**
         * 定义一个逻辑，得到选择器模式，通过选择器模式判断点击按钮之后，是要选择群组还是选择所有联系人
         */
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size;
                SelectedManager manager = SelectedManager.getInstance();
                int currentSelectedModel = manager.getSelectedModel();
                int totalSize;
                // Compares the selected count with the full count for the current mode: mode 0
                // uses the group lists, any other mode the contact lists.
                if (currentSelectedModel == 0) {
                    totalSize = mChooseContactsManager.getContactsGroupBeanList().size();
                    size = manager.getSelectedGroupList().size();
                } else {
                    totalSize = mChooseContactsManager.getAllContactList().size();
                    size = manager.getSelectedContactsList().size();
                }
                // At or above the total, the tap deselects everything. Otherwise it clears first
                // and then adds the whole list, which avoids duplicates because the bulk add does
                // no contains check. Example: with 3 groups and 1 selected, 1 < 3, so the
                // selection becomes all 3 and the button reads 取消全选.
                if (size >= totalSize) {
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
                // Group rows are redrawn in either mode, then the event refreshes the title.
                mContactGroupFragment.notifyItem();
                EventBus.getInstance().post(new ChoseEvent(currentSelectedModel));
            }
        });

        mRlMakesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedManager manager = SelectedManager.getInstance();
                int currentModel = manager.getSelectedModel();
                List<ContactsBean> contactsList = manager.getSelectedContactsList();
                List<GroupContactsBean> groupList = manager.getSelectedGroupList();

                int totalSelectedSize;
                // Only the list for the current mode is counted; the other list is ignored.
                if (currentModel == 0) {
                    totalSelectedSize = groupList.size();
                } else {
                    totalSelectedSize = contactsList.size();
                }
                // An empty selection shows a toast and keeps the screen open.
                if (totalSelectedSize == 0) {
                    Toast.makeText(ChooseContactActivity.this, "请至少选择一个收信人", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (currentModel == 0) {
                        String tips;
                        // More than 10 groups is refused with a dialog; exactly 10 passes.
                        if (totalSelectedSize > 10) {
                            tips = "单次发送群组数量请不要超过10个";
                            DialogFragmentHelper.showTips(getSupportFragmentManager(), tips);
                            return;
                        }

                        // Every selected group needs a non-empty id and a non-empty type. The
                        // first group missing either stops the send, and the tip names that group.
                        for (int i = 0; i < groupList.size(); i++) {
                            GroupContactsBean bean = groupList.get(i);
                            String groupId = bean.getGroupId();
                            String groupType = bean.getType();
                            String groupName = bean.getGroupName();
                            if (Check.isEmpty(groupId) || Check.isEmpty(groupType)) {
                                tips = String.format("该分组不允许群发:%s", groupName);
                                DialogFragmentHelper.showTips(getSupportFragmentManager(), tips);
                                return;
                            }
                        }
                        EventBus.getInstance().post(new ChoseGroupCompletedEvent(groupList));
                    } else {
                        String tips;
                        // More than 150 contacts is refused with a dialog; exactly 150 passes.
                        if (totalSelectedSize > 150) {
                            tips = "单次发送联系人数量请不要超过150人";
                            DialogFragmentHelper.showTips(getSupportFragmentManager(), tips);
                            return;
                        }
                        EventBus.getInstance().post(new ChoseSingleCompletedEvent(contactsList));
                    }
                    // Reached only after a completion event was posted; the selection is then
                    // cleared and the screen closed.
                    manager.cleanAll();
                    finish();
                }
            }
        });
    }

    /**
     * 根据当前选择模式的已选数量刷新标题和全选按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChoseEvent(ChoseEvent event) {
        // Runs on the main thread. As in the select-all handler, the count and total come from the
        // mode stored in SelectedManager.
        int totalSize;
        int size;
        SelectedManager manager = SelectedManager.getInstance();
        int currentSelectedModel = manager.getSelectedModel();
        if (currentSelectedModel == 0) {
            totalSize = mChooseContactsManager.getContactsGroupBeanList().size();
            size = manager.getSelectedGroupList().size();
        } else {
            totalSize = mChooseContactsManager.getAllContactList().size();
            size = manager.getSelectedContactsList().size();
        }
        setTitleText(size, totalSize);
    }

    /**
     * 设置标题
     */
    public void setTitleText(int number, int total) {
        // With nothing selected, only the title is reset and the button keeps its text. Otherwise
        // the title shows the count, and the button reads 取消全选 once the count reaches the total,
        // for example 5 of 5.
        if (number == 0) {
            mTvTitle.setText("请选择收信人");
        } else {
            mTvTitle.setText("已经选择" + number + "个项目");
            if (number >= total) {
                mBtnSelectAll.setText("取消全选");
            } else {
                mBtnSelectAll.setText("全选");
            }
        }
    }


    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        // Clears the singleton selection before closing; init does not clear it, so it would
        // otherwise carry into the next visit.
        cleanData();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The selection is cleared after the default back handling has begun finishing the
        // activity.
        cleanData();
    }

    private void cleanData() {
        SelectedManager manager = SelectedManager.getInstance();
        manager.cleanAll();
    }
}
