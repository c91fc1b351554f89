/*
 * Teacher-side parent-circle screen with one tab and one page for each class the teacher teaches.
 * init copies class names and ids from UserManager into two arrays and builds one
 * ParentCircleCommonFragment per id in the ViewPager. It then links the SlidingTabLayout to the
 * pager, using the names as titles. Tab taps and page swipes each move the other, and the send
 * button opens PostParentCircleActivity for the class on the current page. The arrays, pages and
 * tabs share one index, so their order must stay aligned.
 */
package com.braritor.xxt.clazz.parentCircle.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braritor.xxt.R;
import com.braritor.xxt.base.fragment.BaseFragment;
import com.braritor.xxt.clazz.parentCircle.activity.PostParentCircleActivity;
import com.braritor.xxt.common.dao.UserManager;
import com.braritor.xxt.common.view.CommonPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：老师端家长圈界面
 */
public class ParentCircleTeacherSideFragment extends BaseFragment {

    @Bind(R.id.titlebar_tv_title)
    TextView mTitleText;

    @Bind(R.id.titlebar_btn_left)
    ImageButton mBackButton;

    @Bind(R.id.parent_circle_tab_layout)
    SlidingTabLayout mCommonTabLayout;

    @Bind(R.id.parent_circle_teacher_vp)
    ViewPager mViewPager;

    @Bind(R.id.titlebar_tv_send)
    TextView mTvPostParentCricle;

    private List<Fragment> mFragmentList;
    /**
     * Parallel arrays in page order: entry i names and identifies the class on page i.
     */
    private String[] mClazzNames;

    private String[] mClazzIds;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_parent_circle_teacher;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mFragmentList = new ArrayList<Fragment>();
        //班级名称的数组
        int size=UserManager.getInstance(getActivity()).getTeacheClazz().size();
        mClazzNames=new String[size];
        mClazzIds=new String[size];
        //	初始化classname的数组
        for(int i=0;i<size;i++){
            mClazzNames[i]=UserManager.getInstance(getActivity()).getTeacheClazz().get(i).getName();
            mClazzIds[i]= UserManager.getInstance(getActivity()).getTeacheClazz().get(i).getId();
        }
        setTitle();
        // The pager gets its adapter here before initCommonTabLayout hands the pager to the tab
        // layout.
        initViewPager();
        initCommonTabLayout();
    }

    private void setTitle() {
        mTitleText.setText("家长圈");
        mBackButton.setVisibility(View.VISIBLE);
        mTvPostParentCricle.setVisibility(View.VISIBLE);
        mTvPostParentCricle.setText("发布");
    }

    /**
     * The current page index picks the class id, so pages must follow mClazzIds order. With no
     * class there is nothing to post to.
     */
    @OnClick(R.id.titlebar_tv_send)
    public void postParentCircle(){
        if (mClazzIds.length == 0) {
            return;
        }
        //跳转到这个界面之后就只需要接收点击的按钮再通过mClazzIds来传递即可
        PostParentCircleActivity.startActivity(getActivity(),mClazzIds[mViewPager.getCurrentItem()]);
    }

    @OnClick(R.id.titlebar_btn_left)
    public void back() {
        getActivity().finish();
    }


    /**
     * 初始化分页
     */
    private void initViewPager() {
        for(int i=0;i<mClazzNames.length;i++){
            // Every page on this screen gets true, together with the class id at the same index.
            ParentCircleCommonFragment fragment = ParentCircleCommonFragment.newIntance(mClazzIds[i], true);
            mFragmentList.add(fragment);
        }
        CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(),
                mFragmentList);
        mViewPager.setAdapter(adapter);
    }

    /**
     * 初始化顶部的tablayout
     */
    private void initCommonTabLayout() {
        // Titles come from mClazzNames. With classes A and B, tab 1 is labelled B and selecting it
        // shows B's page, because names and fragments were both built in index order.
        mCommonTabLayout.setViewPager(mViewPager, mClazzNames);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Keeps the tab indicator in step when the user swipes between pages instead of tapping a
        // tab.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
