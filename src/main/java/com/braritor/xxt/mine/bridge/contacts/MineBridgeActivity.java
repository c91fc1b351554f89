/*
 * Hosts two pages in a ViewPager with a sliding tab strip above them and a titled bar with a back
 * button. init sets up the title bar, then the pager, then the tabs. The tabs come last because
 * setViewPager needs the pager to already have its adapter. Tab taps and page swipes are each
 * mirrored onto the other widget, so both show the same index. While the screen is visible it is
 * reported to the Umeng page tracker, and on destroy an UpdateBridgeBVEvent is posted on the app's
 * event bus.
 */
package com.braritor.xxt.mine.bridge.contacts;

import android.content.Context;
import android.content.Intent;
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
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.common.component.BaseActivity;
import com.braritor.xxt.common.event.UpdateBridgeBVEvent;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * “家园桥”界面，包含“最近联系人”和“通讯录”
 */
public class MineBridgeActivity extends BaseActivity {
    @Bind(R.id.home_tab_layout)
    SlidingTabLayout mTabLayout;

    @Bind(R.id.home_bridge_pager)
    ViewPager mViewPager;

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

    public static void startActivity(Context context) {
        Intent i = new Intent(context, MineBridgeActivity.class);
        context.startActivity(i);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_bridge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initToolbar();
        initViewPager();
        initTabLayout();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // Page order must match the titles array in initTabLayout: index 0 is recent chats, index
        // 1 the group list.
        fragments.add(new RecentChattingFragment());
        fragments.add(new GroupListFragment());
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        mTvTitle.setText("家园桥");
        mBtnBack.setVisibility(View.VISIBLE);
    }

    @OnClick(value = R.id.titlebar_btn_left)
    public void onTitlBtnClick(View view) {
        finish();
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        String[] titles = {"最近联系人", "通讯录"};
        mTabLayout.setViewPager(mViewPager, titles);
        // Selecting a tab moves the pager; reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Only onPageSelected is used, so after a swipe the highlighted tab follows the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the recent-chats page.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("家园桥");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("家园桥");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets other components know this screen has closed by posting UpdateBridgeBVEvent after
        // the activity is destroyed.
        EventBus.getInstance().post(new UpdateBridgeBVEvent());
    }
}
