/*
 * Draws the index labels top to bottom in equal cells over the view's height and maps touch y to a
 * cell; mChoose remembers the last reported cell so the listener hears only changes, and lift or
 * cancel clears it.
 */
package com.braritor.xxt.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的字母索引条:按下或滑动时,把手指所在的字母交给监听器("↑" 表示回到顶部)
 */
public class BladeView extends View {

    static final String[] LETTERS = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means nothing reported yet in this gesture, so the first touch of each gesture always
     * reports.
     */
    private int mChoose = -1;

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter cell above each cell's bottom: 28 labels on a 560px view
            // give 20px cells, so label 0 draws at y 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            return true;
        }
        setBackgroundColor(0x33000000);
        // y 95 on a 560px view gives 95/560*28 = 4.75, cell 4, "D"; the clamp maps drags past
        // either end to the first or last label.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != mChoose) {
            mChoose = index;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(LETTERS[index]);
            }
        }
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(String letter);
    }
}
