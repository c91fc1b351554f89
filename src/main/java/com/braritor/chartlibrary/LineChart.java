/*
 * Draws each data set as a line through its visible entries, with an optional translucent fill
 * down to the base value and a filled circle on every entry. Entries sit at whole x indexes, so
 * all sets share one x per label. The axis begins at -0.5, which centres each entry in its slot
 * and makes a tap pick the nearest x index. Value text is lifted clear of the circle.
 */
package com.braritor.chartlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import java.util.List;

/**
 * Lines through the entries of each data set, with a circle on each entry; entry i stands
 * under x label i.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Half a slot before the first entry, so the first and last circles are not cut. */
    @Override
    protected float xStart() {
        return -0.5f;
    }

    @Override
    protected float entryX(int setIndex, int xIndex) {
        // All sets share the same x, so their points at one index line up vertically.
        return xIndex;
    }

    @Override
    protected float valueLift(int setIndex) {
        // The value text clears the circle's radius plus 4 dp.
        return dp(mData.mDataSets.get(setIndex).mCircleSize + 4);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.mDataSets) {
            List<Entry> entries = set.mEntries;
            int count = visibleCount(entries.size());
            // A set with no visible entries is skipped, because the path needs its first moveTo
            // and the fill reads the entry at count - 1.
            if (count == 0) {
                continue;
            }
            Path line = new Path();
            // Points are joined in list order, and the x animation reveals them in that order.
            for (int j = 0; j < count; j++) {
                float x = px(entries.get(j).getXIndex()), y = py(entries.get(j).getVal());
                if (j == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.mFillAlpha > 0) {
                float base = py(baseValue());
                // The fill copies the line and closes it straight down to the base at the last
                // entry and back at the first. It therefore covers the region between the line and
                // the base, on whichever side the values lie.
                Path fill = new Path(line);
                fill.lineTo(px(entries.get(count - 1).getXIndex()), base);
                fill.lineTo(px(entries.get(0).getXIndex()), base);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.mFillColor);
                // The alpha is set after the colour because setColor replaces it.
                mPaint.setAlpha(set.mFillAlpha);
                canvas.drawPath(fill, mPaint);
            }
            // The line is drawn after the fill so it stays on top, and the circles come last over
            // both.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.mLineWidth));
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < count; j++) {
                mPaint.setColor(set.getCircleColor(j));
                canvas.drawCircle(px(entries.get(j).getXIndex()), py(entries.get(j).getVal()),
                        dp(set.mCircleSize), mPaint);
            }
        }
    }

    /** Crosses the highlighted point with lines in the set's highlight colour. */
    @Override
    protected void drawHighlight(Canvas canvas, int setIndex, Entry entry, float x, float y) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(mData.mDataSets.get(setIndex).mHighLightColor);
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
    }
}
