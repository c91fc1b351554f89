/*
 * Builds a fixed-height emotion panel in code: a vertical LinearLayout holding a ViewPager on top
 * and a horizontal row of page dots beneath it. Each constructor runs the same three setup steps.
 * init then hands both child views to EmotionInitHelper, which fills the pager with emoji grid
 * pages and the row with one dot per page. Callers can also reach the pager and the dot row
 * through the getters.
 */
package com.braritor.emotionlibrary;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braritor.emotionlibrary.utils.EmotionInitHelper;
import com.braritor.emotionlibrary.utils.ScreenUtils;

/**
 * Vertical container with the emotion pager above a row of page dots; every constructor
 * sets the orientation, height, background and dot row.
 */
public class EmotionLayout extends LinearLayout {
    /**
     * Root height in dp; it equals the pager height plus the dot row height, 170 + 20.
     */
    private static final int ROOT_VIEW_HEIGHT = 190;
    private static final int VIEW_PAGER_HEIGHT = 170;
    private static final int POINT_VIEW_HEIGHT = 20;

    private ViewPager mViewPager;
    private LinearLayout mPointLayout;

    public EmotionLayout(Context context) {
        super(context);
        // Order matters: the root is configured first, then the pager is added before the dot row,
        // so the pager sits above the dots in the vertical stack.
        initParentView();
        initViewPager();
        initIndicator();
    }

    public EmotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParentView();
        initViewPager();
        initIndicator();
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParentView();
        initViewPager();
        initIndicator();
    }

    private void initIndicator() {
        mPointLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int)ScreenUtils.dpToPx(getContext(), POINT_VIEW_HEIGHT));
        mPointLayout.setGravity(Gravity.CENTER);
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        params.gravity = Gravity.CENTER;
        addView(mPointLayout, params);
    }

    private void initParentView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int)ScreenUtils.dpToPx(getContext(), ROOT_VIEW_HEIGHT));
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        setBackgroundColor(Color.parseColor("#EBECED"));

    }

    private void initViewPager() {
        mViewPager = new ViewPager(getContext());
        ViewGroup.LayoutParams vpParams = new ViewPager.LayoutParams();
        vpParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vpParams.height= (int) ScreenUtils.dpToPx(getContext(), VIEW_PAGER_HEIGHT);
        mViewPager.setLayoutParams(vpParams);

        addView(mViewPager);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public LinearLayout getPointLayout() {
        return mPointLayout;
    }

    /**
     * Each call appends a fresh set of dots to the dot row and sets a new pager adapter, so
     * calling it twice doubles the dots; call it once per layout.
     */
    public void init(EmotionInitHelper.OnEmotionClickListener listener) {
        EmotionInitHelper helper = new EmotionInitHelper(getContext());
        helper.initViewPager(mViewPager, listener);
        helper.initIndicator(mPointLayout);
    }

}
