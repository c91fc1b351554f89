/*
 * Gives bar and line charts a numeric y axis and an x axis made of label slots. Each onDraw first
 * sets the y range, then the data area, which must fit the y labels, then the x label size and
 * step, which need the area's width. It then draws the background and grid, the subclass's clipped
 * data and highlight, then the border, labels, values, marker and legend. Data reaches the screen
 * only through px and py, which apply the zoom, the drag shift and the animation phases. Touch
 * events feed a scale detector and a gesture detector, which change that transform or the
 * highlight and ask for a redraw.
 */
package com.braritor.chartlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.braritor.xxt.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * Base of the bar and the line chart: y range, grid, border, x and y labels, values, legend,
 * description, animation and touch (tap highlights an entry and shows the marker, drag moves,
 * pinch zooms). X index i owns the slot [i, i + 1) of the x axis; the subclasses place and draw
 * the data. Text sizes, widths and sizes given in the setters are in dp.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {

    /** Sides of the data area that get a border line. */
    public enum BorderPosition { LEFT, RIGHT, TOP, BOTTOM }

    protected T mData;
    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();
    private String mDescription = "", mUnit = "";
    private float mDescriptionTextSize = 12f, mValueTextSize = 10f, mGridWidth = 1f;
    private boolean mDrawYValues = true, mDrawUnits, mDrawYLabels = true, mDrawLegend = true,
            mStartAtZero = true, mDrawBorder = true, mDrawVerticalGrid = true,
            mDrawHorizontalGrid = true, mDrawGridBackground = true, mHighlightEnabled = true,
            mHighlightIndicator = true, mTouchEnabled = true, mDragEnabled = true,
            mScaleEnabled = true, mPinchZoom;
    private int mMaxVisibleValueCount = 100;
    private BorderPosition[] mBorderPositions = {BorderPosition.LEFT, BorderPosition.BOTTOM};
    private MyMarkerView mMarkerView;
    private float mPhaseX = 1f, mPhaseY = 1f;
    /** The data area, its zoom and its shift by dragging. */
    protected final RectF mContent = new RectF();
    /**
     * The zoom factors stay between 1 and 10 through onScale. clampTransform limits the pixel
     * shifts so the zoomed data always covers the data area.
     */
    private float mScaleX = 1f, mScaleY = 1f, mTransX, mTransY;
    /**
     * Recomputed on every draw by calcYRange and calcXLabels; mYMax always ends above mYMin.
     */
    private float mYMin, mYMax, mYStep, mXLabelSize;
    private int mXLabelStep;
    /**
     * mHighlightSet is meaningful only while mHighlight is not null.
     */
    private Entry mHighlight;
    private int mHighlightSet;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int mGridColor;
    private final int mTextColor, mGridBackgroundColor;
    /**
     * Values get at most one decimal: 12.34 gives 12.3, and 5.0 gives 5.
     */
    private final DecimalFormat mFormat = new DecimalFormat("0.#");
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScaleDetector;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColor = getResources().getColor(R.color.chart_text);
        mGridColor = getResources().getColor(R.color.chart_grid);
        mGridBackgroundColor = getResources().getColor(R.color.chart_grid_background);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mHighlightEnabled) {
                    highlightAt(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // While a pinch runs, the scale gesture owns the transform, so drags are ignored.
                if (!mDragEnabled || mScaleDetector.isInProgress()) {
                    return false;
                }
                // dx and dy are the previous finger position minus the current one, so subtracting
                // them makes the data follow the finger.
                mTransX -= dx;
                mTransY -= dy;
                clampTransform();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float fx = detector.getScaleFactor(), fy = fx;
                        if (!mPinchZoom) { // each axis zooms by the spread of the fingers along it
                            // A zero previous span on an axis leaves that axis unzoomed instead of
                            // dividing by zero.
                            fx = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                            fy = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                        }
                        float sx = Math.max(1f, Math.min(10f, mScaleX * fx));
                        float sy = Math.max(1f, Math.min(10f, mScaleY * fy));
                        // keep the point under the fingers in place
                        float focusX = detector.getFocusX() - mContent.left, focusY = detector.getFocusY() - mContent.bottom;
                        // This solves for the shift that puts the same data point under the focus
                        // before and after the zoom. Example: scale 1, no shift and the focus 100
                        // px from the left; doubling gives 100 - 100 * 2 = -100, and the point is
                        // drawn at -100 + 100 * 2 = 100 px again. Y measures from the bottom edge
                        // because values grow upward.
                        mTransX = focusX - (focusX - mTransX) * sx / mScaleX;
                        mTransY = focusY - (focusY - mTransY) * sy / mScaleY;
                        mScaleX = sx;
                        mScaleY = sy;
                        clampTransform();
                        return true;
                    }
                });
    }

    public void setData(T data) {
        // New data starts unzoomed, undragged and with no highlight, since the old highlight
        // belongs to the old entries.
        mData = data;
        mHighlight = null;
        mScaleX = mScaleY = 1f;
        mTransX = mTransY = 0f;
        invalidate();
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDescriptionTextSize(float size) {
        mDescriptionTextSize = size;
    }

    /** The unit put after values and y labels when units are drawn in the chart. */
    public void setUnit(String unit) {
        mUnit = unit;
    }

    public void setDrawUnitsInChart(boolean draw) {
        mDrawUnits = draw;
    }

    /** Whether the y axis always includes 0; otherwise it spans just the values. */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public void setDrawYValues(boolean draw) {
        mDrawYValues = draw;
    }

    /** Values are written only while the chart has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setDrawVerticalGrid(boolean draw) {
        mDrawVerticalGrid = draw;
    }

    public void setDrawHorizontalGrid(boolean draw) {
        mDrawHorizontalGrid = draw;
    }

    public void setDrawGridBackground(boolean draw) {
        mDrawGridBackground = draw;
    }

    public void setGridWidth(float width) {
        mGridWidth = width;
    }

    public void setDrawBorder(boolean draw) {
        mDrawBorder = draw;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        mBorderPositions = positions;
    }

    public void setDrawYLabels(boolean draw) {
        mDrawYLabels = draw;
    }

    public void setDrawLegend(boolean draw) {
        mDrawLegend = draw;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    /** Whether the highlighted entry is marked in the data (cross lines, darkened bar). */
    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicator = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Whether pinching zooms both axes alike; otherwise each axis follows its own finger spread. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setMarkerView(MyMarkerView markerView) {
        mMarkerView = markerView;
    }

    /** Reveals the entries from left to right over the given time. */
    public void animateX(int durationMillis) {
        startPhase(durationMillis, true);
    }

    /** Grows the values from the axis base over the given time. */
    public void animateY(int durationMillis) {
        startPhase(durationMillis, false);
    }

    private void startPhase(int durationMillis, final boolean x) {
        // The phase runs from 0 to 1 and every frame redraws. Both phases start at 1, so a chart
        // that never animates shows everything.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            if (x) {
                mPhaseX = (float) animation.getAnimatedValue();
            } else {
                mPhaseY = (float) animation.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    /** X of the data space where the x axis starts. */
    protected abstract float xStart();

    /** X in the data space of the entry with this x index in the set with this index. */
    protected abstract float entryX(int setIndex, int xIndex);

    /** How far above an entry's point its value is written. */
    protected abstract float valueLift(int setIndex);

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlight(Canvas canvas, int setIndex, Entry entry, float x, float y);

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float px(float x) {
        // Maps a data-space x to the screen: the axis from xStart spans slots() units across the
        // area's width, then zoom and shift apply. With xStart 0, 10 slots, a 500 px area and no
        // zoom, 3.675 lands 183.75 px right of the left edge.
        return mContent.left + mTransX + (x - xStart()) / slots() * mContent.width() * mScaleX;
    }

    private float yPix(float y) {
        // Before zoom, mYMin sits at the bottom and mYMax at the top; a positive mTransY moves
        // everything down.
        return mContent.bottom + mTransY - (y - mYMin) / (mYMax - mYMin) * mContent.height() * mScaleY;
    }

    /** Screen y of a value, moved toward the base while the y animation runs. */
    protected float py(float val) {
        float base = baseValue();
        // With base 0 and phase 0.5, a value of 80 is drawn at 40; at phase 1 it is drawn at 80.
        return yPix(base + (val - base) * mPhaseY);
    }

    /** The value bars and fills stand on: 0, or the end of the y range nearest to it. */
    protected float baseValue() {
        // This clamps 0 into the y range: 20..100 gives 20, -50..-10 gives -10, and -10..50 gives
        // 0.
        return Math.max(mYMin, Math.min(0f, mYMax));
    }

    protected int slots() {
        // The count never drops below 1, so px and highlightAt never divide by zero when there are
        // no x labels.
        return Math.max(1, mData.mXVals.size());
    }

    /** How many of a set's entries the x animation shows. */
    protected int visibleCount(int size) {
        // The count is rounded up, so any phase above 0 shows at least one entry; 10 entries at
        // phase 0.25 show 3.
        return (int) Math.ceil(size * mPhaseX);
    }

    private String format(float value) {
        return mFormat.format(value) + (mDrawUnits ? mUnit : "");
    }

    private String yLabel(float value) {
        // Steps are 1, 2 or 5 times a power of ten, so 0.2 gives 1 digit, 0.05 gives 2 and any
        // step of 1 or more gives none. Locale.US keeps the decimal point a dot.
        int digits = mYStep >= 1f ? 0 : (int) Math.ceil(-Math.log10(mYStep));
        return String.format(Locale.US, "%." + digits + "f", value) + (mDrawUnits ? mUnit : "");
    }

    private float textHeight(float size) {
        // This leaves the paint at this size, and calcContent relies on that when it measures the
        // y labels right after.
        mTextPaint.setTextSize(size);
        return mTextPaint.descent() - mTextPaint.ascent();
    }

    private void clampTransform() {
        // The shift runs from width * (1 - scale) up to 0; with a 400 px area at scale 2 that is
        // -400..0, and at scale 1 only 0. Y is the same with the sign turned, because shifting
        // down reveals lower values.
        mTransX = Math.max(mContent.width() * (1f - mScaleX), Math.min(0f, mTransX));
        mTransY = Math.max(0f, Math.min(mContent.height() * (mScaleY - 1f), mTransY));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            // With touch off or no data, the view handles events as a plain View.
            return super.onTouchEvent(event);
        }
        if (mScaleEnabled) {
            // The scale detector sees each event first, so isInProgress is current when onScroll
            // checks it.
            mScaleDetector.onTouchEvent(event);
        }
        mGestures.onTouchEvent(event);
        return true;
    }

    /** Highlights the entry in the tapped slot nearest to the tap, or clears it on a second tap. */
    private void highlightAt(float x, float y) {
        // Inverting px gives floor(x - xStart) for the data x under the tap. For bars (xStart 0)
        // that is the tapped slot. For lines (xStart -0.5) it is the nearest x index, since a tap
        // counts for the entry up to half a slot either side.
        int index = (int) Math.floor((x - mContent.left - mTransX) / (mContent.width() * mScaleX) * slots());
        Entry best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends DataSet<?>> sets = mData.mDataSets;
        for (int k = 0; k < sets.size(); k++) {
            for (Entry e : sets.get(k).mEntries) {
                float distance = Math.abs(py(e.getVal()) - y);
                // Only entries with that x index count. The one drawn nearest to the tap
                // vertically wins, and on a tie the earlier set keeps it.
                if (e.getXIndex() == index && distance < bestDistance) {
                    best = e;
                    bestDistance = distance;
                    mHighlightSet = k;
                }
            }
        }
        // Entries are compared by identity: tapping the highlighted entry again clears it, and a
        // tap that finds no entry also clears it.
        mHighlight = best == mHighlight ? null : best;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTextPaint.setColor(mTextColor);
        // calcYRange needs at least one value to span.
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setTextSize(dp(14));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getResources().getString(R.string.chart_no_data), getWidth() / 2f,
                    getHeight() / 2f, mTextPaint);
            return;
        }
        // The order matters: calcContent measures y labels from the range just set, and
        // calcXLabels needs the area's width.
        calcYRange();
        calcContent();
        calcXLabels();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawGrid(canvas);
        List<? extends DataSet<?>> sets = mData.mDataSets;
        float hx = 0, hy = 0;
        if (mHighlight != null) {
            // The point is computed once, so the highlight, the marker and its lift all use the
            // same spot.
            hx = px(entryX(mHighlightSet, mHighlight.getXIndex()));
            hy = py(mHighlight.getVal());
        }
        canvas.save();
        // The clip keeps zoomed or dragged data off the labels. Values and the marker come after
        // the restore and may reach into the top margin that calcContent reserved for value text.
        canvas.clipRect(mContent);
        drawData(canvas);
        if (mHighlight != null && mHighlightIndicator) {
            drawHighlight(canvas, mHighlightSet, mHighlight, hx, hy);
        }
        canvas.restore();
        drawBorder(canvas);
        drawXLabels(canvas);
        drawYLabels(canvas);
        // Values are skipped altogether once the total entry count reaches the limit. They follow
        // the x animation and are written only where the point's x lies inside the area.
        if (mDrawYValues && mData.getEntryCount() < mMaxVisibleValueCount) {
            mTextPaint.setTextSize(dp(mValueTextSize));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int k = 0; k < sets.size(); k++) {
                List<? extends Entry> entries = sets.get(k).mEntries;
                for (int j = 0; j < visibleCount(entries.size()); j++) {
                    Entry e = entries.get(j);
                    float x = px(entryX(k, e.getXIndex()));
                    if (x >= mContent.left && x <= mContent.right) {
                        canvas.drawText(format(e.getVal()), x, py(e.getVal()) - valueLift(k), mTextPaint);
                    }
                }
            }
        }
        if (mHighlight != null && mMarkerView != null && hx >= mContent.left && hx <= mContent.right) {
            mMarkerView.drawAt(canvas, format(mHighlight.getVal()), hx, hy - valueLift(mHighlightSet), getWidth());
        }
        drawLegendAndDescription(canvas);
    }

    /** A y range of whole steps (1, 2 or 5 times a power of ten) giving about the label count. */
    private void calcYRange() {
        // With values 3..47, start at zero and 6 labels: the raw step is 47 / 6 = 7.83, the
        // magnitude is 1, and f = 7.83 is above 5, so the step is 10 and the range becomes 0..50.
        float min = mData.getYBound(false), max = mData.getYBound(true);
        if (mStartAtZero) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        } else { // a margin, so the lowest and highest points are not cut at the edges
            float margin = (max - min) * 0.1f;
            min -= margin;
            max += margin;
        }
        // A flat series with no margin gets a range of 1 or 2 around it; otherwise raw would be 0
        // and log10 would give minus infinity.
        if (max - min < 1e-6f) {
            max += 1f;
            if (!mStartAtZero) {
                min -= 1f;
            }
        }
        // Math.max(1, ...) avoids dividing by a label count of 0.
        double raw = (max - min) / Math.max(1, mYLabels.mLabelCount);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / magnitude;
        // f lies in [1, 10): above 5 gives 10, above 2 gives 5, above 1 gives 2, and exactly 1
        // stays 1.
        mYStep = (float) ((f > 5 ? 10 : f > 2 ? 5 : f > 1 ? 2 : 1) * magnitude);
        // Floor and ceil widen the range to whole steps, so the bottom and top grid lines fall on
        // labels.
        mYMin = (float) (Math.floor(min / mYStep) * mYStep);
        mYMax = (float) (Math.ceil(max / mYStep) * mYStep);
    }

    private void calcContent() {
        float gap = dp(4);
        float yLabelWidth = 0;
        float yLabelHeight = textHeight(dp(10));
        if (mDrawYLabels) {
            // Half a step of slack lets float error still include the mYMax label; drawGrid and
            // drawYLabels use the same loop bound.
            for (int i = 0; mYMin + i * mYStep <= mYMax + mYStep / 2; i++) {
                yLabelWidth = Math.max(yLabelWidth, mTextPaint.measureText(yLabel(mYMin + i * mYStep)));
            }
        }
        float xLabelHeight = textHeight(dp(mXLabels.mTextSize)) + gap;
        boolean xTop = mXLabels.mPosition == XLabels.XLabelPosition.TOP;
        // The top margin fits value text above the highest point, or at least half a y label so
        // the top label, centred on the edge, is not cut.
        float top = Math.max(mDrawYValues ? textHeight(dp(mValueTextSize)) + gap : gap, yLabelHeight / 2);
        // The legend and the description share one bottom row, so it is as tall as the taller of
        // the two.
        float bottomRow = Math.max(mDrawLegend ? textHeight(dp(10)) : 0,
                mDescription.isEmpty() ? 0 : textHeight(dp(mDescriptionTextSize)));
        float side = mDrawYLabels ? yLabelWidth + 2 * gap : 2 * gap;
        boolean left = mYLabels.mPosition == YLabels.YLabelPosition.LEFT;
        // The y labels' side gets their width plus two gaps, and the other side gets two gaps. X
        // labels take their height at the top or the bottom; with them on top, the bottom keeps
        // half a y label for the lowest label.
        mContent.set(getPaddingLeft() + (left ? side : 2 * gap),
                getPaddingTop() + top + (xTop ? xLabelHeight : 0),
                getWidth() - getPaddingRight() - (left ? 2 * gap : side),
                getHeight() - getPaddingBottom() - (xTop ? yLabelHeight / 2 : xLabelHeight)
                        - (bottomRow > 0 ? bottomRow + gap : 0));
    }

    /** Shrinks the x labels to fit their slots (down to 8dp) and then skips labels that still overlap. */
    private void calcXLabels() {
        float size = dp(mXLabels.mTextSize);
        mTextPaint.setTextSize(size);
        float widest = 0;
        for (String label : mData.mXVals) {
            widest = Math.max(widest, mTextPaint.measureText(label));
        }
        float space = mXLabels.mSpaceBetweenLabels * mTextPaint.measureText("0");
        // The slot width grows with zoom, so zooming in lets more labels show.
        float slot = mContent.width() * mScaleX / slots();
        if (widest > 0 && widest + space > slot) {
            // Text width is taken to scale with text size. At 2 px per dp: 10 dp is 20 px, with
            // widest 120 px, space 24 px and slot 80 px. 20 * 56 / 120 = 9.3 px is below 8 dp (16
            // px), so the size becomes 16 px, widest 96 px and space 19.2 px.
            float shrunk = Math.max(dp(8), size * (slot - space) / widest);
            widest *= shrunk / size;
            space *= shrunk / size;
            size = shrunk;
        }
        mXLabelSize = size;
        // Continuing the example, ceil(115.2 / 80) = 2, so every second label and vertical grid
        // line is drawn.
        mXLabelStep = Math.max(1, (int) Math.ceil((widest + space) / slot));
    }

    private float xLabelX(int index) {
        // For bars px(i) is the slot's left edge and adding 0.5 gives its centre; for lines px(i)
        // is entry i itself.
        return px(index + (mXLabels.mCenterXLabelText ? 0.5f : 0f));
    }

    private void drawGrid(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(mGridWidth));
        mPaint.setColor(mGridColor);
        if (mDrawHorizontalGrid) {
            for (int i = 0; mYMin + i * mYStep <= mYMax + mYStep / 2; i++) {
                float y = yPix(mYMin + i * mYStep);
                // After zoom or drag some steps fall outside the area and are skipped.
                if (y >= mContent.top && y <= mContent.bottom) {
                    canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                }
            }
        }
        if (mDrawVerticalGrid) {
            for (int i = 0; i < mData.mXVals.size(); i += mXLabelStep) {
                float x = xLabelX(i);
                if (x >= mContent.left && x <= mContent.right) {
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
            }
        }
    }

    private void drawBorder(Canvas canvas) {
        if (!mDrawBorder) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(mTextColor);
        RectF r = mContent;
        for (BorderPosition position : mBorderPositions) {
            if (position == BorderPosition.LEFT) {
                canvas.drawLine(r.left, r.top, r.left, r.bottom, mPaint);
            } else if (position == BorderPosition.RIGHT) {
                canvas.drawLine(r.right, r.top, r.right, r.bottom, mPaint);
            } else if (position == BorderPosition.TOP) {
                canvas.drawLine(r.left, r.top, r.right, r.top, mPaint);
            } else {
                canvas.drawLine(r.left, r.bottom, r.right, r.bottom, mPaint);
            }
        }
    }

    private void drawXLabels(Canvas canvas) {
        mTextPaint.setTextSize(mXLabelSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so subtracting it puts the top of the text 4 dp below the area. On
        // top, the descent is kept 4 dp above the area.
        float y = mXLabels.mPosition == XLabels.XLabelPosition.TOP
                ? mContent.top - dp(4) - mTextPaint.descent()
                : mContent.bottom + dp(4) - mTextPaint.ascent();
        for (int i = 0; i < mData.mXVals.size(); i += mXLabelStep) {
            float x = xLabelX(i);
            // One pixel of slack keeps labels that sit exactly on the area's edges.
            if (x >= mContent.left - 1 && x <= mContent.right + 1) {
                canvas.drawText(mData.mXVals.get(i), x, y, mTextPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas) {
        if (!mDrawYLabels) {
            return;
        }
        mTextPaint.setTextSize(dp(10));
        boolean left = mYLabels.mPosition == YLabels.YLabelPosition.LEFT;
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - dp(4) : mContent.right + dp(4);
        // Half of ascent plus descent is the distance from the baseline to the middle of the text,
        // so subtracting it centres each label on its grid line.
        float centre = (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        for (int i = 0; mYMin + i * mYStep <= mYMax + mYStep / 2; i++) {
            float y = yPix(mYMin + i * mYStep);
            if (y >= mContent.top - 1 && y <= mContent.bottom + 1) {
                canvas.drawText(yLabel(mYMin + i * mYStep), x, y - centre, mTextPaint);
            }
        }
    }

    /** The legend (a colour square and the label of each set) left and the description right, at the bottom. */
    private void drawLegendAndDescription(Canvas canvas) {
        // This sits 4 dp above the bottom padding, inside the row calcContent reserved below the x
        // labels.
        float baseline = getHeight() - getPaddingBottom() - dp(4);
        if (mDrawLegend) {
            mTextPaint.setTextSize(dp(10));
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft() + dp(8), box = dp(8);
            float y = baseline - mTextPaint.descent();
            mPaint.setStyle(Paint.Style.FILL);
            for (DataSet<?> set : mData.mDataSets) {
                // Each set is shown in its first colour, even when its bars use several.
                mPaint.setColor(set.getColor(0));
                canvas.drawRect(x, y - box, x + box, y, mPaint);
                x += box + dp(4);
                canvas.drawText(set.mLabel, x, y, mTextPaint);
                // The next set's square starts 12 dp after this label.
                x += mTextPaint.measureText(set.mLabel) + dp(12);
            }
        }
        if (!mDescription.isEmpty()) {
            mTextPaint.setTextSize(dp(mDescriptionTextSize));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(8),
                    baseline - mTextPaint.descent(), mTextPaint);
        }
    }
}
