/*
 * Teacher message screen with two pages, sent messages and inbox, shown in a ViewPager and linked
 * both ways to a CommonTabLayout. init builds the two child fragments, gives them to the pager in
 * a fixed order, and then fills the tabs from MessageConstant.MESSAGE_TEACHER_TAB_TEXT. A pager
 * listener moves the tab, and a tab listener moves the pager. Tab i and page i are matched by
 * position only.
 */
package com.braritor.xxt.mine.message.teacher.send;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.common.view.CommonTabBean;
import com.braritor.xxt.mine.message.SchMessageMainActivity;
import com.braritor.xxt.mine.message.common.constants.MessageConstant;
import com.braritor.xxt.mine.message.common.fragment.CommonReceivedFragment;
import com.braritor.xxt.mine.message.teacher.send.fragment.TecSendMsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师-学校 消息Fragment
 */
public class TecSchMessageFragment extends BaseFragment {
    /**
     * These fields are filled by the generated ViewBinder, which is why they are not private.
     */
    @Bind(R.id.msg_teacher_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @Bind(R.id.msg_teacher_vp_pager)
    ViewPager mViewPager;

    // 已发消息，收件箱
    private Fragment mMsgSentFragment;
    private Fragment mReceivedFragment;

    private CommonPagerAdapter mViewPagerAdapter;

    /**
     * 启动入口
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // This fragment has no launch logic of its own; it opens SchMessageMainActivity.
        SchMessageMainActivity.startActivity(context);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine_msg_teacher;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The fragments must exist before initViewPager builds its list, and the pager must exist
        // before the tab listener drives it.
        initFragments();
        initViewPager();
        initCommonTabLayout();
    }

    private void initFragments() {
        // The null checks keep existing fragment instances if init runs again.
        if (mMsgSentFragment == null) {
            mMsgSentFragment = new TecSendMsgFragment();
        }
        if (mReceivedFragment == null) {
            mReceivedFragment = new CommonReceivedFragment();
        }
    }

    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        // The page order fixes the indexes: 0 is sent messages and 1 is the inbox. The tab texts
        // must follow this same order.
        list.add(mMsgSentFragment);
        list.add(mReceivedFragment);
        mViewPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes between pages.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    private void initCommonTabLayout() {
        ArrayList<CustomTabEntity> mTabEntityList = new ArrayList<>();
        // One tab is made for each entry in the constant array, and tab i selects page i.
        for (int i = 0; i < MessageConstant.MESSAGE_TEACHER_TAB_TEXT.length; i++) {
            mTabEntityList.add(new CommonTabBean(
                    MessageConstant.MESSAGE_TEACHER_TAB_TEXT[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntityList);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps the pager in step when the user taps a tab.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the first page again once the tabs are set.
        mViewPager.setCurrentItem(0);
    }
}
