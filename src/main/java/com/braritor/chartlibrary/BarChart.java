/*
 * Splits each x slot into one equal part per data set and puts that set's bar at the centre of its
 * part. A bar runs from the base value to its entry's value and grows with the y animation through
 * py. Bar width comes from the current pixel width of one slot, so zooming widens the bars.
 * drawData paints each bar in this order: an optional full-height shadow, the bar, then the
 * optional 3D faces. drawHighlight paints the highlighted bar's rectangle again, translucently, on
 * top of it.
 */
package com.braritor.chartlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.List;

/**
 * Bars standing on the base value; each x slot holds one bar per data set.
 */
public class BarChart extends BarLineChartBase<BarData> {

    /** Part of a slot left free between the bars of neighbouring slots. */
    private static final float SPACE = 0.3f;
    private boolean m3DEnabled;
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether bars get a darker top and right side, as if seen from above right. */
    public void set3DEnabled(boolean enabled) {
        m3DEnabled = enabled;
    }

    /** Whether each bar gets a grey shadow over the whole height behind it. */
    public void setDrawBarShadow(boolean draw) {
        mDrawBarShadow = draw;
    }

    @Override
    protected float xStart() {
        return 0f;
    }

    @Override
    protected float entryX(int setIndex, int xIndex) {
        // SPACE / 2 stays free at each end of the slot and the rest is cut into one part per set.
        // With 2 sets, set 1 at x index 3 gives 3 + 0.15 + 1.5 * 0.35 = 3.675, so its bar covers
        // 3.5 to 3.85 and set 0's bar covers 3.15 to 3.5.
        return xIndex + SPACE / 2 + (setIndex + 0.5f) * (1f - SPACE) / mData.mDataSets.size();
    }

    @Override
    protected float valueLift(int setIndex) {
        return dp(4);
    }

    private float halfBar() {
        // px(1) - px(0) is one slot's width in pixels at the current zoom. With a 100 px slot and
        // 2 sets, half a bar is 100 * 0.7 / 2 / 2 = 17.5 px.
        return (px(1) - px(0)) * (1f - SPACE) / mData.mDataSets.size() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // The base maps to the same pixel at every animation phase, so bars grow out of it.
        float base = py(baseValue()), half = halfBar();
        mPaint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < mData.mDataSets.size(); k++) {
            List<BarEntry> entries = mData.mDataSets.get(k).mEntries;
            for (int j = 0; j < visibleCount(entries.size()); j++) {
                BarEntry e = entries.get(j);
                float x = px(entryX(k, e.getXIndex())), y = py(e.getVal());
                if (mDrawBarShadow) {
                    mPaint.setColor(mGridColor);
                    canvas.drawRect(x - half, mContent.top, x + half, mContent.bottom, mPaint);
                }
                // Colours follow the entry's position in the list, not its x index.
                int color = mData.mDataSets.get(k).getColor(j);
                mPaint.setColor(color);
                // Taking min and max lets a value below the base give a bar that hangs down from
                // it.
                float top = Math.min(y, base), bottom = Math.max(y, base);
                canvas.drawRect(x - half, top, x + half, bottom, mPaint);
                if (m3DEnabled) {
                    // The top face is the bar's top edge shifted up and right by 40% of half the
                    // bar width. The right face applies the same shift to the right edge and is
                    // drawn darker (0.65 against 0.85).
                    float depth = half * 0.4f;
                    Path path = new Path();
                    path.moveTo(x - half, top);
                    path.lineTo(x - half + depth, top - depth);
                    path.lineTo(x + half + depth, top - depth);
                    path.lineTo(x + half, top);
                    path.close();
                    mPaint.setColor(shade(color, 0.85f));
                    canvas.drawPath(path, mPaint);
                    // The same path is reused for the right face.
                    path.reset();
                    path.moveTo(x + half, top);
                    path.lineTo(x + half + depth, top - depth);
                    path.lineTo(x + half + depth, bottom - depth);
                    path.lineTo(x + half, bottom);
                    path.close();
                    mPaint.setColor(shade(color, 0.65f));
                    canvas.drawPath(path, mPaint);
                }
            }
        }
    }

    private static int shade(int color, float factor) {
        // Each channel is scaled toward black, and Color.rgb makes the result fully opaque.
        return Color.rgb((int) (Color.red(color) * factor), (int) (Color.green(color) * factor),
                (int) (Color.blue(color) * factor));
    }

    /** Darkens the highlighted bar with the set's highlight colour. */
    @Override
    protected void drawHighlight(Canvas canvas, int setIndex, Entry entry, float x, float y) {
        float base = py(baseValue()), half = halfBar();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mData.mDataSets.get(setIndex).mHighLightColor);
        // The alpha is set after the colour because setColor replaces it; 100 of 255 lets the bar
        // show through.
        mPaint.setAlpha(100);
        canvas.drawRect(x - half, Math.min(y, base), x + half, Math.max(y, base), mPaint);
    }
}
