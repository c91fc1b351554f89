/*
 * Shows the school tab: an auto-scrolling photo pager with one dot per page, six module entries,
 * and a badge on five of them. init builds the badges and asks the presenter for the announcement
 * count and the photo data. inflateAutoScrollViewPager turns a SchoolDataBean list into pages, and
 * initSchoolPhotoPager attaches them with their dots. Dot badges follow ReadPointManager flags on
 * each lazy resume and turn on at once through EventBus update events, while opening a module
 * clears its flag. A successful login empties the pager and loads it again.
 */
package com.braritor.xxt.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braritor.xxt.R;
import com.braritor.xxt.album.schlife.SchoolLife;
import com.braritor.xxt.base.bus.EventBus;
import com.braritor.xxt.base.view.BadgeView;
import com.braritor.xxt.bean.SchoolDataBean;
import com.braritor.xxt.common.component.BaseMvpFragment;
import com.braritor.xxt.common.constant.AppConstant;
import com.braritor.xxt.common.dao.ReadPointManager;
import com.braritor.xxt.common.event.school.UpdateSchAnnEvent;
import com.braritor.xxt.common.event.school.UpdateSchHonorEvent;
import com.braritor.xxt.common.event.school.UpdateSchHotEvent;
import com.braritor.xxt.common.event.school.UpdateSchLifeEvent;
import com.braritor.xxt.common.event.school.UpdateSchNewsEvent;
import com.braritor.xxt.common.image.CommonImageLoader;
import com.braritor.xxt.login.LoginStateEvent;
import com.braritor.xxt.school.activity.SchoolCommonListActivity;
import com.braritor.xxt.school.contract.SchoolListContract;
import com.braritor.xxt.school.contract.SchoolListPresenter;
import com.braritor.xxt.school.schoolconstant.SchoolConstant;
import com.braritor.xxt.school.view.AutoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页的学校页: the photo pager and the entries to the school modules, each with its red dot.
 * Badge order: news, announcements (with the unread count), honor, life, education.
 */
public class SchoolListFragment extends BaseMvpFragment<SchoolListContract.Presenter>
        implements SchoolListContract.View, View.OnClickListener {
    /**
     * Entries that get this fragment as click listener; the first, the introduction, has no badge,
     * so this array is offset by one from the badge array.
     */
    private static final int[] MODULE_IDS = {R.id.school_rl_introduction, R.id.school_rl_news,
            R.id.school_rl_annoucement, R.id.school_rl_honor, R.id.school_rl_life, R.id.school_rl_education};
    /**
     * Position in this array is the index in mBadgeViews that showBadge, setSchoolAnnBV and
     * onResumeLazy use, so reordering it changes which badge each flag drives.
     */
    private static final int[] BADGE_TARGET_IDS = {R.id.school_iv_news, R.id.school_iv_annoucement,
            R.id.school_iv_honor, R.id.school_iv_life, R.id.school_iv_education};

    private AutoScrollViewPager mAutoScrollVp;
    private LinearLayout mLlDots;
    /**
     * Pages of the photo pager, one inflated view per SchoolDataBean; the adapter reads this list
     * directly, so any change needs notifyDataSetChanged.
     */
    private final List<View> mScrollViews = new ArrayList<>();
    private final List<BadgeView> mBadgeViews = new ArrayList<>();
    /**
     * One dot per page, rebuilt by initDots; mCurrentIndex is the page whose dot is shown
     * disabled.
     */
    private ImageView[] mIvDots;
    private int mCurrentIndex;
    private ReadPointManager mReadPointManager;

    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the key, which is why isViewFromObject compares
            // by identity and destroyItem can cast the key back to a View.
            container.addView(mScrollViews.get(position), 0);
            return mScrollViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return mScrollViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_school;
    }

    @Override
    protected SchoolListContract.Presenter onCreatePresenter() {
        return new SchoolListPresenter(getActivity(), this);
    }

    @Override
    protected void init(SchoolListContract.Presenter presenter, Bundle savedInstanceState) {
        super.init(presenter, savedInstanceState);
        mReadPointManager = ReadPointManager.getInstance(getActivity());
        mAutoScrollVp = (AutoScrollViewPager) findViewById(R.id.school_autoscrollvp);
        mLlDots = (LinearLayout) findViewById(R.id.school_ll_dots);
        for (int id : MODULE_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : BADGE_TARGET_IDS) {
            // Built in BADGE_TARGET_IDS order, so index 1 is the announcement badge.
            BadgeView badgeView = new BadgeView(getActivity(), findViewById(id));
            mBadgeViews.add(badgeView);
        }
        // Only the announcement badge shows a number; the others are small dots.
        for (int i = 0; i < mBadgeViews.size(); i++) {
            if (i != 1) {
                // Dot badges get a fixed 10 dp square, converted to pixels through dipToPixels.
                mBadgeViews.get(i).setWidth(mBadgeViews.get(1).dipToPixels(10));
                mBadgeViews.get(i).setHeight(mBadgeViews.get(1).dipToPixels(10));
            }
        }
        // Registering only when not yet registered keeps a second init from registering the same
        // subscriber again; onDestroy undoes it.
        if (!EventBus.getInstance().isRegistered(this)) {
            EventBus.getInstance().register(this);
        }
        // Requested only after the badge list is filled; setSchoolAnnBV ignores a count that
        // arrives while fewer than two badges exist.
        presenter.showSchoolAnnBV();
        presenter.initSchoolPhotoPagerDatas();
    }

    @Override
    public void onClick(View view) {
        // The introduction goes to the presenter instead of a list screen; the other modules clear
        // their red-dot flag when opened, except announcements, and education clears the flag that
        // onResumeLazy reads back through getSchHot for badge 4.
        switch (view.getId()) {
            case R.id.school_rl_introduction:
                getPresenter().startH5Activity();
                break;
            case R.id.school_rl_news:
                SchoolCommonListActivity.startActivity(getActivity(), SchoolConstant.SCHOOL_NEWS);
                mReadPointManager.setSchNews(false);
                break;
            case R.id.school_rl_annoucement:
                SchoolCommonListActivity.startActivity(getActivity(), SchoolConstant.SCHOOL_ANNOUNCEMENT);
                break;
            case R.id.school_rl_honor:
                SchoolCommonListActivity.startActivity(getActivity(), SchoolConstant.SCHOOL_HONOR);
                mReadPointManager.setSchHonor(false);
                break;
            case R.id.school_rl_life:
                SchoolLife.start(getActivity());
                mReadPointManager.setSchLife(false);
                break;
            case R.id.school_rl_education:
                SchoolCommonListActivity.startActivity(getActivity(), SchoolConstant.SCHOOL_EDUCATION);
                mReadPointManager.setSchHot(false);
                break;
        }
    }

    @Override
    public void setSchoolAnnBV(Long num) {
        // Guards calls that come before init has built the badges.
        if (mBadgeViews.size() < 2) {
            return;
        }
        BadgeView bvSchoolAnn = mBadgeViews.get(1);
        // For example, 3 shows "3", while 0, a negative count or null stores "0" and hides the
        // badge.
        if (num != null && num > 0) {
            bvSchoolAnn.setText(String.valueOf(num));
            bvSchoolAnn.show();
        } else {
            bvSchoolAnn.setText("0");
            bvSchoolAnn.hide();
        }
    }

    @Override
    public void inflateAutoScrollViewPager(List<SchoolDataBean> list) {
        Context context = getContext();
        // getContext is null once the fragment is detached, so a late callback builds no pages.
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (SchoolDataBean data : list) {
            View scrollView = inflater.inflate(R.layout.school_autoscrollvp_layout, null);
            ImageView iv = (ImageView) scrollView.findViewById(R.id.school_iv_scroll);
            // The default picture shows until the loader puts in the image at AppConstant.HOST_URL
            // plus the item's path.
            iv.setImageResource(R.drawable.school_list_picture_default);
            CommonImageLoader.displayImage(AppConstant.HOST_URL + data.getPath(), iv,
                    CommonImageLoader.DOUBLE_CACHE_OPTIONS);
            // Pages are appended, not replaced, so mScrollViews has to be cleared before a reload,
            // as onLoginStateEvent does.
            mScrollViews.add(scrollView);
        }
    }

    @Override
    public void initSchoolPhotoPager() {
        mAutoScrollVp.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
        mAutoScrollVp.startAutoScroll();
        // startAutoScroll has already queued a turn after the pager's default interval;
        // setInterval requeues it, so the first turn and every later one come after 5000 ms.
        mAutoScrollVp.setInterval(5000);
        mAutoScrollVp.setOffscreenPageLimit(3);
        // Dots are rebuilt from the current page count and the listener is replaced, so calling
        // this again after a reload leaves one listener and a matching row of dots.
        initDots();
        initSchoolPhotoPagerListener();
    }

    private void initDots() {
        mLlDots.removeAllViews();
        mIvDots = new ImageView[mScrollViews.size()];
        for (int i = 0; i < mIvDots.length; i++) {
            mIvDots[i] = new ImageView(getActivity());
            mIvDots[i].setPadding(5, 5, 5, 5);
            mIvDots[i].setImageResource(R.drawable.dots_selector);
            mLlDots.addView(mIvDots[i]);
            mIvDots[i].setEnabled(true);
        }
        mCurrentIndex = 0;
        if (mIvDots.length > 0) {
            mIvDots[0].setEnabled(false);
        }
    }

    @Override
    public void initSchoolPhotoPagerListener() {
        mAutoScrollVp.clearOnPageChangeListeners();
        mAutoScrollVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected dot is shown disabled.
                if (position < 0 || position >= mIvDots.length || position == mCurrentIndex) {
                    return;
                }
                // Example: moving from page 2 to page 0 after a wrap disables dot 0, enables dot 2
                // and sets mCurrentIndex to 0; positions outside the dot array or equal to the
                // current one change nothing.
                mIvDots[position].setEnabled(false);
                mIvDots[mCurrentIndex].setEnabled(true);
                mCurrentIndex = position;
            }
        });
    }

    @Override
    public void showToastInfo(String info) {
        showToast(info);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        MobclickAgent.onPageStart("校园页面");
        // Badge flags apply only once init has built all five badges and fetched the manager;
        // before that, only the analytics page start is recorded.
        if (mBadgeViews.size() != 5 || mReadPointManager == null) {
            return;
        }
        // Index 1 is skipped because the announcement badge follows its count, not a flag.
        showBadge(0, mReadPointManager.getSchNews());
        showBadge(2, mReadPointManager.getSchHonor());
        showBadge(3, mReadPointManager.getSchLife());
        showBadge(4, mReadPointManager.getSchHot());
    }

    private void showBadge(int index, boolean show) {
        if (index >= mBadgeViews.size()) {
            return;
        }
        if (show) {
            mBadgeViews.get(index).show();
        } else {
            mBadgeViews.get(index).hide();
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        MobclickAgent.onPageEnd("校园页面");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so a destroyed fragment receives no more update
        // events.
        EventBus.getInstance().unregister(this);
    }

    /**
     * 登录成功后清除掉上一个账号的校园轮播图的数据，并重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateEvent(LoginStateEvent event) {
        if (event.isLoginSuccess && mLlDots != null) {
            getPresenter().clearDataList();
            // Pages of the previous account are dropped along with the presenter's list, since
            // inflateAutoScrollViewPager only appends.
            mScrollViews.clear();
            mLlDots.removeAllViews();
            // The adapter's count is now 0, so the pager removes the old pages before new ones
            // arrive.
            mPagerAdapter.notifyDataSetChanged();
            getPresenter().initSchoolPhotoPagerDatas();
            getPresenter().showSchoolAnnBV();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSchNewsEvent(UpdateSchNewsEvent event) {
        // Shows the news dot right away; the stored flag decides it again on the next lazy resume.
        showBadge(0, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSchAnnEvent(UpdateSchAnnEvent event) {
        // The announcement badge needs a count, so the count is fetched again instead of just
        // showing the badge.
        getPresenter().showSchoolAnnBV();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSchHonorEvent(UpdateSchHonorEvent event) {
        showBadge(2, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSchLifeEvent(UpdateSchLifeEvent event) {
        showBadge(3, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSchHotEvent(UpdateSchHotEvent event) {
        showBadge(4, true);
    }
}
