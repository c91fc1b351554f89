// Stand-in base of the FlycoTabLayout tab bars: a scrollable row of TextView tabs with an indicator.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabBar extends HorizontalScrollView {

    /**
     * Colours are fixed here and attrs are ignored; the library reads its text and indicator
     * colours from XML attributes or from its setters.
     */
    static final int COLOR_SELECTED = 0xFF1E88E5;
    static final int COLOR_NORMAL = 0xFF666666;

    final LinearLayout mStrip;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mIndicatorHeight = dp(2);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        mStrip.setWillNotDraw(false);
        addView(mStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Removes all tabs and adds one per title; icons are set by the caller. */
    final void buildTabs(CharSequence[] titles, boolean fill) {
        mStrip.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(12), dp(4), dp(12), dp(4));
            tab.setOnClickListener(v -> onTabClick(position));
            mStrip.addView(tab, fill
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = Math.max(0, Math.min(mCurrentTab, titles.length - 1));
        updateTabStyles();
    }

    final TextView getTab(int position) {
        return (TextView) mStrip.getChildAt(position);
    }

    /** Selects the clicked tab, then tells the listener. */
    void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** Shows the tab as the current one; the listener is not told. */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= mStrip.getChildCount()) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabStyles();
        final View tab = mStrip.getChildAt(currentTab);
        post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
    }

    void updateTabStyles() {
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            TextView tab = getTab(i);
            tab.setSelected(i == mCurrentTab);
            tab.setTextColor(i == mCurrentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
        mStrip.invalidate();
    }

    /** Whether the current tab gets an underline (tabs with icons show the icon instead). */
    boolean showsIndicator(int position) {
        return true;
    }

    private void drawIndicator(Canvas canvas) {
        View tab = mStrip.getChildAt(mCurrentTab);
        if (tab == null || !showsIndicator(mCurrentTab)) {
            return;
        }
        int bottom = mStrip.getHeight();
        canvas.drawRect(tab.getLeft(), bottom - mIndicatorHeight, tab.getRight(), bottom, mIndicatorPaint);
    }
}
