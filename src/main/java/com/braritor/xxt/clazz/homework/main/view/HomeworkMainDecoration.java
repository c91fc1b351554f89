/*
 * Draws a date header above the first homework row of each day and reserves the header's height
 * through item offsets. It shares the presenter's day-group list by reference. It walks the group
 * sizes to find which flat positions start a day, and caches the formatted date at each of those
 * positions. The cache is not rebuilt when the groups change, so clearCache has to be called
 * whenever they do.
 */
package com.braritor.xxt.clazz.homework.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.braritor.xxt.R;
import com.braritor.xxt.clazz.homework.common.HwTimeUtil;
import com.braritor.xxt.clazz.homework.main.bean.DateHomeworkBean;

import java.util.List;

/**
 * 作业列表 itemDecoration
 */
public class HomeworkMainDecoration extends RecyclerView.ItemDecoration {

    /**
     * Maps a flat position that starts a day to its formatted date. Positions inside a day have no
     * entry.
     */
    private SparseArrayCompat<String> mDateCache;
    private List<DateHomeworkBean> mDateHomeWork;
    private Paint mPaint;
    private int mOffsetHeight;

    public HomeworkMainDecoration(Context context, int offsetHeight, List<DateHomeworkBean> dateHomeWork) {
        mOffsetHeight = offsetHeight;
        mDateHomeWork = dateHomeWork;
        mDateCache = new SparseArrayCompat<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.homework_gray));
        // Text size is two thirds of the header height, so a 60px offset gives 40px text.
        mPaint.setTextSize(mOffsetHeight * 2 / 3);
    }

    public void clearCache() {
        mDateCache.clear();
    }

    /**
     * 找到position对应的date，position不是当天第一项时返回null
     */
    private String getDate(int position) {
        String d = mDateCache.get(position);
        if (d == null) {
            // Every header up to the highest cached key is cached, so an uncached position below it
            // is not the first item of a day.
            if (mDateCache.size() != 0 && mDateCache.keyAt(mDateCache.size() - 1) > position) {
                return null;
            }
            // Caches every day start up to position, then stops. For group sizes 2, 3 and 1, the
            // starts are 0, 2 and 5. For position 3 the loop stops at 5 with 3 uncached, so null
            // is returned.
            int pos = 0;
            for (DateHomeworkBean bean : mDateHomeWork) {
                if (pos > position) {
                    break;
                }
                if (mDateCache.get(pos) == null) {
                    mDateCache.put(pos, HwTimeUtil.formatHwMainDate(bean.getDate()));
                }
                pos += bean.getOneDayData().size();
            }
            d = mDateCache.get(position);
        }
        return d;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(view);
            // Only children that start a day get a header.
            final String date = getDate(position);
            if (date == null) {
                continue;
            }

            // 测量文字边界
            Rect tx = new Rect();
            mPaint.getTextBounds(date, 0, date.length(), tx);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // 绘制日期
            c.drawText(date, params.leftMargin, view.getTop() - params.bottomMargin - (mOffsetHeight - tx.height()) /
                    4, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A row that starts a day gets mOffsetHeight of top space for its header, and any other
        // row is left without a top offset.
        int pos = parent.getChildAdapterPosition(view);
        final String data = getDate(pos);
        if (data != null) {
            outRect.set(0, mOffsetHeight, 0, 0);
        }
    }
}
