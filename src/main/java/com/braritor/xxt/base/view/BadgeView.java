/*
 * Wraps the target View and the badge in a new FrameLayout that takes the target's place, so the
 * badge sits on the target without changing the parent's layout. The constructor sets FrameLayout
 * params before setBadgeMarginH edits them, and show and hide change only visibility.
 */
package com.braritor.xxt.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红点/数字提示:贴在目标 View 的右上角
 * 目标 View 被放进一个 FrameLayout(占用它原来的位置和布局参数),红点叠在上面;创建后是隐藏的,show() 才显示
 * 没有文字时是 10dp 的圆点,有文字时随文字变宽
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dipToPixels(4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dipToPixels(8));
        setBackground(background);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        setLayoutParams(lp);
        // Must stay after setLayoutParams: setBadgeMarginH casts getLayoutParams() and would throw
        // on a view with no params yet.
        setBadgeMarginH(5);
        setVisibility(View.GONE);
        if (target != null) {
            attach(context, target);
        }
    }

    private void attach(Context context, View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        // Index and params are captured before removal so the container takes the exact slot and
        // size: a target third in its parent with a 48dp width leaves a 48dp container at index 2.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so the badge draws above it.
        container.addView(this);
    }

    /**
     * 红点离目标右边和上边的距离,单位 dp
     */
    public void setBadgeMarginH(int dip) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.rightMargin = dipToPixels(dip);
        lp.topMargin = dipToPixels(dip);
        setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Empty text skips TextView measuring and forces a 10dp square regardless of padding and
        // parent specs; even a single space measures as text.
        if (getText().length() == 0) {
            setMeasuredDimension(dipToPixels(10), dipToPixels(10));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * The cast drops fractions: 5dp at density 1.5 is 7.5 and returns 7.
     */
    public int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
