/*
 * Drives a collapsible header area inside an AppBarLayout. setHorn rebuilds one HornFragment per
 * HornBean in an auto-scrolling ViewPager with a row of page dots, or shrinks the app bar to zero
 * height when the list is empty. Clicking the header toggles between expanded and collapsed: this
 * swaps the app bar background and icon, reweights the pager and dots, and sets the app bar height
 * from dimension resources. setParent must be called first, and the app bar's params must be
 * CoordinatorLayout.LayoutParams because every height change casts them. The collapse flag starts
 * false, so the first setHorn uses the expanded height.
 */
package com.braritor.xxt.clazz.parentcircle.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braritor.xxt.R;
import com.braritor.xxt.bean.HornBean;
import com.braritor.xxt.clazz.parentcircle.common.DefaultListener;
import com.braritor.xxt.clazz.parentcircle.parentside.HornFragment;
import com.braritor.xxt.common.view.CommonPagerAdapter;
import com.braritor.xxt.school.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HornView extends LinearLayout implements View.OnClickListener{

    /**
     * Drawables paired by state: the CLOSE pair is applied on collapse and the OPEN pair on
     * expand.
     */
    private static final int DEFAULT_PARENT_BG_CLOSE = R.drawable.horn_bg_close;
    private static final int DEFAULT_PARENT_BG_OPEN = R.drawable.horn_bg_open;
    private static final int DEFAULT_HORN_OPEN_IMAGE = R.drawable.horn_icon_open;

    private static final int DEFAULT_HORN_CLOSE_IMAGE = R.drawable.horn_icon_close;

    /**
     * 所属的Parent
     */
    private AppBarLayout mParent;


    /**
     * 基础布局
     */
    private LinearLayout mLayoutRootView;

    /**
     * 喇叭的图标布局
     */
    private ImageView mIvHornIcon;

    /**
     * 批量串联的Fragment集合
     */
    private List<Fragment> mHornFragmentList;

    /**
     * 带有不停滑动效果的ViewPager
     */
    private AutoScrollViewPager mVpAutoScrollViewPager;
    /**
     * Kept so that the next setHorn can remove the old listener before adding a new one; without
     * this, listeners would pile up on the pager across refreshes.
     */
    private DefaultListener.DefaultViewPagerListener mPageChangeListener;

    /**
     * 轮播图滑动的小圆点
     */
    private ImageView[] mIvDots;

    /**
     * 轮播图小圆点布局
     */
    private LinearLayout mLlDotsLayout;

    /**
     * 喇叭是否处于关闭状态
     */
    private boolean isHornCollapsed;

    /**
     * 喇叭的轮播图中标记的位置
     */
    private int mHornCurrentIndex;


    public HornView(Context context) {
        super(context);
    }

    /**
     * Inflates horn_content with attachToRoot true, so its views become children of this view, and
     * creates the list that setHorn fills; onFinishInflate then binds those children.
     */
    public HornView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.horn_content, this, true);
        mHornFragmentList = new ArrayList<>();
    }

    public HornView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before setHorn or any header click, because those read mParent's layout
     * params or background.
     */
    public void setParent(AppBarLayout appBarLayout) {
        mParent = appBarLayout;
    }

    /**
     * The reset runs before both branches, so old fragments and dots are dropped even when the new
     * list is empty. The non-empty branch must build the fragments before the pager gets its
     * adapter and before the dots are sized from them.
     */
    public void setHorn(Fragment targetFragment, List<HornBean> hornList){
        resetHornFragment();
        if (hornList.size() > 0) {
            showHorn();
            initHornFragment(hornList);
            initHornViewPager(targetFragment);
            initHornDots();
        } else {
            hideHorn();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.horn_rl_head).setOnClickListener(this);
        mIvHornIcon = ((ImageView) findViewById(R.id.horn_iv_icon));
        mLayoutRootView = ((LinearLayout) findViewById(R.id.horn_ll_all));
        mVpAutoScrollViewPager = ((AutoScrollViewPager) findViewById(R.id.parent_circle_vp_horn));
        mLlDotsLayout = ((LinearLayout) findViewById(R.id.parent_circle_ll_dots));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.horn_rl_head:
                if (isHornCollapsed) {
                    expandHorn();
                } else {
                    collapseHorn();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collapsing sets the pager and dot weights to zero and hides both, so they take no share of
     * the 1.2 weight sum.
     */
    private void collapseHorn() {
        setViewBackground(mParent, DEFAULT_PARENT_BG_CLOSE);
        setImageRes(mIvHornIcon, DEFAULT_HORN_CLOSE_IMAGE);
        setWeightSum(mLayoutRootView, 1.2f);
        setLayoutParams(mVpAutoScrollViewPager, 0);
        setLayoutParams(mLlDotsLayout, 0);
        setParentParams(getResources().getDimensionPixelOffset(R.dimen.horn_appbarlayout_collapse));
        hideView(mVpAutoScrollViewPager);
        hideView(mLlDotsLayout);

        isHornCollapsed = true;
    }

    /**
     * A weight sum of 5, with 3 for the pager and 0.8 for the dots, gives the pager 3/5 and the
     * dots 0.8/5 of the weighted space. That leaves 1.2, the same value used as the collapsed sum.
     */
    private void expandHorn() {
        setViewBackground(mParent, DEFAULT_PARENT_BG_OPEN);
        setImageRes(mIvHornIcon, DEFAULT_HORN_OPEN_IMAGE);
        setWeightSum(mLayoutRootView, 5);
        setLayoutParams(mVpAutoScrollViewPager, 3);
        setLayoutParams(mLlDotsLayout, 0.8f);
        setParentParams(getResources().getDimensionPixelOffset(R.dimen.horn_appbarlayout_height));
        showView(mVpAutoScrollViewPager);
        showView(mLlDotsLayout);

        isHornCollapsed = false;
    }

    private void setViewBackground(View view, int res) {
        // Change background image.
        view.setBackground(getResources().getDrawable(res));
    }

    private void setImageRes(ImageView imageView, int res) {
        // Change image resource.
        imageView.setImageResource(res);
    }

    private void setWeightSum(LinearLayout layout, float weight) {
        // Set layout weight sum
        layout.setWeightSum(weight);
    }

    /**
     * Private overload, separate from View.setLayoutParams(LayoutParams); the child must sit in a
     * LinearLayout for the cast to hold.
     */
    private void setLayoutParams(ViewGroup viewGroup, float weight) {
        // Set weight of elements in layout
        LinearLayout.LayoutParams lp = getLinearLayoutParams(viewGroup);
        lp.weight = weight;
        viewGroup.setLayoutParams(lp);
    }

    /**
     * Writes the height into the app bar's existing params and reapplies them so that the new
     * height is laid out.
     */
    private void setParentParams(int height) {
        CoordinatorLayout.LayoutParams lp = getCoordinatorLayoutParams();
        lp.height = height;
        mParent.setLayoutParams(lp);
    }

    private void hideView(View view) {
        view.setVisibility(GONE);
    }

    private void showView(View view) {
        view.setVisibility(VISIBLE);
    }

    /**
     * Clears the list the pager's adapter was built with and notifies the adapter, then empties
     * the dot row so initHornDots starts from zero dots.
     */
    private void resetHornFragment() {
        mHornFragmentList.clear();
        if (mVpAutoScrollViewPager.getAdapter() != null) {
            mVpAutoScrollViewPager.getAdapter().notifyDataSetChanged();
        }
        mLlDotsLayout.removeAllViews();
    }

    /**
     * Picks the height and background from the current collapse state, so a refresh keeps the
     * state the user left; the height is written into the params object in place.
     */
    private void showHorn() {
        CoordinatorLayout.LayoutParams cLp = getCoordinatorLayoutParams();
        if (isHornCollapsed) {
            cLp.height = getResources().getDimensionPixelOffset(R.dimen.horn_appbarlayout_collapse);
            mParent.setBackground(getResources().getDrawable(R.drawable.horn_bg_close));
        } else {
            cLp.height = getResources().getDimensionPixelOffset(R.dimen.horn_appbarlayout_height);
            mParent.setBackground(getResources().getDrawable(R.drawable.horn_bg_open));
        }
    }

    /**
     * One fragment per bean, in list order, so page index i shows the i-th bean.
     */
    private void initHornFragment(List<HornBean> hornBeanList) {
        for (HornBean hornBean : hornBeanList) {
            mHornFragmentList.add(HornFragment.newInstance(hornBean));
        }
    }

    /**
     * 加载Horn的ViewPager
     */
    private void initHornViewPager(Fragment targetFragment) {
        // Every setHorn sets a new adapter that uses targetFragment's FragmentManager. The scroll
        // interval is 5000 ms, and up to three off-screen pages on each side are kept.
        mVpAutoScrollViewPager.setAdapter(new CommonPagerAdapter(targetFragment.getFragmentManager(), mHornFragmentList));
        mVpAutoScrollViewPager.startAutoScroll();
        mVpAutoScrollViewPager.setInterval(5000);
        mVpAutoScrollViewPager.setOffscreenPageLimit(3);
        if (mPageChangeListener != null) {
            mVpAutoScrollViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new DefaultListener.DefaultViewPagerListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a swipe with the index of the leftmost
                // visible page; setCurrentDot returns early while that index is unchanged.
                setCurrentDot(position);
            }
        };
        mVpAutoScrollViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    private void initHornDots() {
        // One dot per page: all start disabled, then dot 0 is enabled to mark the first page, and
        // the padding values are pixels. This needs at least one page, which holds because it is
        // only called from setHorn's non-empty branch.
        mIvDots = new ImageView[mHornFragmentList.size()];
        for (int i = 0; i < mHornFragmentList.size(); i++) {
            mIvDots[i] = new ImageView(getContext());
            mIvDots[i].setPadding(3, 3, 3, 3);
            mIvDots[i].setImageResource(R.drawable.dots_horn_selector);
            mLlDotsLayout.addView(mIvDots[i]);
            mIvDots[i].setEnabled(false);
        }
        mHornCurrentIndex = 0;
        mIvDots[mHornCurrentIndex].setEnabled(true);
    }

    /**
     * A zero height hides the whole app bar area; the collapse flag and the background stay as
     * they were.
     */
    private void hideHorn() {
        CoordinatorLayout.LayoutParams cLp = getCoordinatorLayoutParams();
        cLp.height = 0;
        mParent.setLayoutParams(cLp);
    }

    private CoordinatorLayout.LayoutParams getCoordinatorLayoutParams() {
        return (CoordinatorLayout.LayoutParams) mParent.getLayoutParams();
    }

    private LinearLayout.LayoutParams getLinearLayoutParams(ViewGroup viewGroup) {
        return (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
    }

    /**
     * Example with 3 pages and current index 0: position 2 enables dot 2, disables dot 0 and
     * stores 2, while position 3 or a repeated 2 changes nothing.
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > mHornFragmentList.size() - 1 || mHornCurrentIndex == position) {
            return;
        }
        mIvDots[position].setEnabled(true);
        mIvDots[mHornCurrentIndex].setEnabled(false);
        mHornCurrentIndex = position;
    }
}
