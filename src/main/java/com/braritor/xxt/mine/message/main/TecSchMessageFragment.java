/*
 * Gives teachers two pages, sent notices and received notices, in a swipeable pager kept in step
 * with a tab bar. init creates the two child fragments, hands them to a pager adapter on the child
 * fragment manager, then builds one tab per configured label. Selecting a page sets the matching
 * tab, and tapping a tab moves the pager, so the two widgets track the same index.
 */
package com.braritor.xxt.mine.message.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.common.component.BaseFragment;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.common.view.CommonTabBean;
import com.braritor.xxt.mine.message.common.constants.MessageConstant;
import com.braritor.xxt.mine.message.receiver.CommonReceivedFragment;
import com.braritor.xxt.mine.message.sent.TecSendMsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师校园通知下的主Fragment
 * 有两个子界面，收到的消息列表与发出的消息列表
 */

public class TecSchMessageFragment extends BaseFragment {

    @Bind(R.id.msg_teacher_vp_pager)
    ViewPager mViewPager;
    @Bind(R.id.msg_teacher_tab_layout)
    CommonTabLayout mCommonTabLayout;

    /**
     * The child fragments are kept in fields and only created when null, so a repeated init reuses
     * the same instances.
     */
    private Fragment mMsgSentFragment;
    private Fragment mReceivedFragment;
    private CommonPagerAdapter mViewPagerAdapter;


    public static TecSchMessageFragment newInstance(){
        TecSchMessageFragment fragment = new TecSchMessageFragment();
        return fragment;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine_msg_teacher;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initFragments();
        initViewPager();
        initCommonTabLayout();
    }

    private void initFragments() {

        if(mMsgSentFragment==null){
            mMsgSentFragment = new TecSendMsgFragment();
        }
        if(mReceivedFragment==null){
            mReceivedFragment = new CommonReceivedFragment();
        }
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Order matters: index 0 is the sent list and index 1 the received list, and tab positions
        // map straight onto these indices.
        fragments.add(mMsgSentFragment);
        fragments.add(mReceivedFragment);

        // The child fragment manager scopes the pages to this fragment rather than to the hosting
        // activity.
        mViewPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(),fragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        mViewPager.setCurrentItem(0);
    }

    private void initCommonTabLayout() {
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        // The tab count comes from the label array, not from the fragment list. The first two
        // labels must name the sent and received pages in that order, because a tab position is
        // passed unchanged to the pager.
        for (int i=0;i<MessageConstant.MESSAGE_TEACHER_TAB_TEXT.length;i++){
            tabEntityList.add(new CommonTabBean(MessageConstant.MESSAGE_TEACHER_TAB_TEXT[i],0,0));
        }
        mCommonTabLayout.setTabData(tabEntityList);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //初始化界面
        mViewPager.setCurrentItem(0);
    }

}
