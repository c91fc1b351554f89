/*
 * Draws the grid around a schedule RecyclerView whose children run row by row, mWeekdayCount + 1
 * cells per row, the first cell being a time column. getItemOffsets reserves gaps of
 * DIM_DEC_HEIGHT above row 1 and above row mMorningSectionCount + 1, and below row
 * mMorningSectionCount. It also reserves a one-pixel right gap after most cells. onDraw then
 * paints those gaps per row range with each cell's own background colour, adding red horizontal
 * lines and black or red vertical dividers, and onDrawOver draws the AM and PM tags on top. The
 * ranges in onDraw and getItemOffsets use the same arithmetic and must change together.
 */
package com.braritor.xxt.clazz.schedule.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evsatro.mothership.android.Log;
import com.braritor.xxt.R;

/**
 * 课表divider
 * 绘制顶部的及底部的预留空间，横向Divider以及上下午Tag
 */
public class CourseDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = CourseDecoration.class.getSimpleName();

    //顶部及底部预留空间
    private static final int DIM_DEC_HEIGHT = 40;

    //竖直分割线宽度
    private static final int DIM_VERTICAL_DIV_WIDTH = 1;

    //横向分割线宽度
    private static final int DIM_HORIZONTAL_DIV_HEIGHT = 2;

    //分割线Color
    private static final int DEC_COLOR_COURSE_DIV = 0xFF000000;

    private static final int DEC_COLOR_RED =0xFFC61818;

    //绘笔
    private Paint mPaint;

    //上下午Section指示标签
    private Bitmap mAmBitmap;
    private Bitmap mPmBitmap;

    /**
     * 课表一周是几天
     */
    private int mWeekdayCount;

    /**
     * 课表上午分为几节课,默认为4
     */
    private int mMorningSectionCount;

    /**
     * 课表下午分为几节课,默认为3
     */
    private int mAfternoonSectionCount;

    public CourseDecoration(int weekdayCount) {
        this(weekdayCount, 4, 3);
    }

    /**
     * The section counts are rows, not cells: with weekdayCount 7 and the defaults, rows hold 8
     * cells, the last morning row spans positions 32 to 39 and the first afternoon row 40 to 47.
     * The counts are not validated.
     */
    public CourseDecoration(int weekdayCount, int mMorningSectionCount, int mAfternoonSectionCount) {
        mWeekdayCount = weekdayCount;
        this.mMorningSectionCount = mMorningSectionCount;
        this.mAfternoonSectionCount = mAfternoonSectionCount;
        initPaint();
    }

    /**
     * 绘笔初始化
     */
    private void initPaint() {
        // One Paint is reused for every rectangle and bitmap, so each drawRect in onDraw is
        // preceded by the setColor it needs.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Children are read row by row, with mWeekdayCount + 1 cells per row. A cell where i %
     * (mWeekdayCount + 1) == 0 is in the time column. The ranges compare adapter positions, so they
     * match the ones used in getItemOffsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        Log.d(TAG, "onDraw: ");

        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View view = parent.getChildAt(index);
            // NO_POSITION (-1), as for a child being removed, matches none of the ranges below, so
            // nothing is drawn for that child.
            int i = parent.getChildAdapterPosition(view);
            // Every child needs a ColorDrawable background; any other drawable throws
            // ClassCastException, and a null background throws NullPointerException. Its colour
            // fills the reserved gaps so they blend with the cell.
            ColorDrawable drawable = (ColorDrawable) view.getBackground();
            //获取view的背景颜色
            int currentColor = drawable.getColor();

            int left = view.getLeft();
            int top = view.getTop();
            int right = view.getRight();
            int bottom = view.getBottom();

            //预留空间中的一周日期区域
            if (i > mWeekdayCount && i < (mWeekdayCount + 1) * 2) {
                // 绘制一周日期区域中的背景
                mPaint.setColor(currentColor);
                // For row 1 with top 100, the cell colour fills 62 to 100 and the red line below
                // covers 60 to 62, painting the whole 40-pixel gap; the red line reaches right + 1
                // so it also covers the one-pixel right gap.
                c.drawRect(view.getLeft(), top - DIM_DEC_HEIGHT + DIM_HORIZONTAL_DIV_HEIGHT, right, top, mPaint);
                /**
                 * 单独绘制上方Divider
                 *以及horizontal Divider之上的一部分vertical Divider
                 */
                mPaint.setColor(DEC_COLOR_RED);
                //与horizontal divider的线宽保持一致，有利于绘制统一
                c.drawRect(view.getLeft(), top - DIM_DEC_HEIGHT, right + 1, top -DIM_DEC_HEIGHT + DIM_HORIZONTAL_DIV_HEIGHT, mPaint);

                //补全item间的divider
                if (i == mWeekdayCount + 1) {
                    //时间列右侧
                    c.drawRect(right, (top), right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                } else {
                    //一周日期部分各个item右侧
                    //缺口
                    mPaint.setColor(currentColor);
                    // With top 100, the right gap takes the cell colour from 62 to 138, which
                    // hides the divider across the header band; the black divider then runs from
                    // 138 to the bottom.
                    c.drawRect(right, top - DIM_DEC_HEIGHT + DIM_HORIZONTAL_DIV_HEIGHT, right + DIM_VERTICAL_DIV_WIDTH, top + DIM_DEC_HEIGHT - DIM_HORIZONTAL_DIV_HEIGHT, mPaint);
                    //结束
                    mPaint.setColor(DEC_COLOR_COURSE_DIV);
                    c.drawRect(right, top + DIM_DEC_HEIGHT - DIM_HORIZONTAL_DIV_HEIGHT, right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                }
            }

            /**
             * 下一条件将两个不相邻的条件合在一起判断，以减少代码量
             * 以下条件将绘制：
             * 1. 上午区域除一周日期部分之外的左右divider
             * 2. 中午休息区域的左右divider
             * 3. 下午区域除一周日期部分之外的左右divider
             */
            if ((i >= (mWeekdayCount + 1) * 2 && i < (mWeekdayCount + 1) * mMorningSectionCount)//1
                    || (i >= (mWeekdayCount + 1) * (mMorningSectionCount + 2) && i < (mWeekdayCount + 1) * (mMorningSectionCount + mAfternoonSectionCount))) {
                // With weekdayCount 7 and the defaults, the two ranges are positions 16 to 31 and
                // 48 to 55, that is rows 2 to 3 and row 6.
                if (i % (mWeekdayCount + 1) == 0) {
                    //时间列右侧的divider统一绘制
                    mPaint.setColor(DEC_COLOR_RED);
                    c.drawRect(right, top, right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                } else {
                    //正常区域的右侧divider
                    //结束
                    mPaint.setColor(DEC_COLOR_COURSE_DIV);
                    c.drawRect(right, top, right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                }
            }

            /**
             * 绘制上午最后一节课的divider
             */
            if (i >= (mWeekdayCount + 1) * mMorningSectionCount && i < (mWeekdayCount + 1) * (mMorningSectionCount + 1)) {
                //将此部分的background染色，然后绘制底部横向divider以及左右vertical divider的下半部分
                mPaint.setColor(currentColor);
                // Row mMorningSectionCount: the 40-pixel bottom gap is filled with the cell colour
                // from bottom to bottom + 39 and closed by a one-pixel red line at bottom + 39.
                c.drawRect(left, bottom, right, bottom + DIM_DEC_HEIGHT - 1, mPaint);
                mPaint.setColor(DEC_COLOR_RED);
                c.drawRect(left, bottom + DIM_DEC_HEIGHT - 1, right + DIM_VERTICAL_DIV_WIDTH, bottom + DIM_DEC_HEIGHT, mPaint);

                //右侧divider绘制，分割点与下午第一节课一致
                if (i % (mWeekdayCount + 1) == 0) {
                    //时间列右侧
                    c.drawRect(right, top, right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                } else {
                    //缺口
                    mPaint.setColor(DEC_COLOR_COURSE_DIV);
                    // The black divider stops 38 pixels above the cell's bottom, and the cell
                    // colour continues from there through the gap.
                    c.drawRect(right, top, right + DIM_VERTICAL_DIV_WIDTH, bottom - DIM_DEC_HEIGHT + DIM_HORIZONTAL_DIV_HEIGHT, mPaint);
                    //起始
                    mPaint.setColor(currentColor);
                    c.drawRect(right, (bottom - DIM_DEC_HEIGHT + DIM_HORIZONTAL_DIV_HEIGHT), right + DIM_VERTICAL_DIV_WIDTH, bottom + DIM_DEC_HEIGHT -1, mPaint);
                }
            }
            /**
             * 绘制上午与下午分隔线
             */
            if (i >= (mWeekdayCount + 1) * (mMorningSectionCount + 1) && i < (mWeekdayCount + 1) * (mMorningSectionCount + 2)) {
                //需要绘制上半部分divider

                mPaint.setColor(currentColor);
                // First afternoon row: the 40-pixel top gap is filled from top - 39 down to top,
                // under a one-pixel red line at top - 40.
                c.drawRect(left, top - DIM_DEC_HEIGHT + 1, right, top, mPaint);
                mPaint.setColor(DEC_COLOR_RED);
                c.drawRect(left, top - DIM_DEC_HEIGHT, right + DIM_VERTICAL_DIV_WIDTH, top - DIM_DEC_HEIGHT + 1, mPaint);

                //右侧divider绘制，分割点与上一条横向divider起始点一致
                if (i % (mWeekdayCount + 1) == 0) {
                    //时间列则统一使用divider颜色，不做区分
                    mPaint.setColor(DEC_COLOR_RED);
                    c.drawRect(right, top, right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                } else {
                    mPaint.setColor(currentColor);
                    // The cell colour covers the right gap from top - 39 to top + 38, and the
                    // black divider resumes at top + 39.
                    c.drawRect(right, (top - DIM_DEC_HEIGHT + 1), right + DIM_VERTICAL_DIV_WIDTH, top + DIM_DEC_HEIGHT - DIM_HORIZONTAL_DIV_HEIGHT, mPaint);
                    //结束
                    mPaint.setColor(DEC_COLOR_COURSE_DIV);
                    c.drawRect(right, (top + DIM_DEC_HEIGHT - 1), right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                }
            }

            /**
             * 绘制下午最后一节课及底部divider
             */
            if (i >= (mWeekdayCount + 1) * (mMorningSectionCount + mAfternoonSectionCount)) {
                // Rows from mMorningSectionCount + mAfternoonSectionCount on (position 56 and up
                // by default) reserve no gap; the divider is black up to bottom - 38 and
                // cell-coloured below that.
                if (i % (mWeekdayCount + 1) == 0) {
                    mPaint.setColor(DEC_COLOR_RED);
                    c.drawRect(right, top, right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                } else {
                    //缺口
                    mPaint.setColor(DEC_COLOR_COURSE_DIV);
                    c.drawRect(right, top, right + DIM_VERTICAL_DIV_WIDTH, bottom - DIM_DEC_HEIGHT + DIM_HORIZONTAL_DIV_HEIGHT, mPaint);
                    //起始
                    mPaint.setColor(currentColor);
                    c.drawRect(right, (bottom - DIM_DEC_HEIGHT + DIM_HORIZONTAL_DIV_HEIGHT), right + DIM_VERTICAL_DIV_WIDTH, bottom, mPaint);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        Log.d(TAG, "onDrawOver: ");
        /**
         * 此部分绘制上午与下午标识
         *
         * 此部分绘制移至overlay中为了遮盖住上部的分割线
         *
         * 保证在绘制单元格后进行绘制因为，标识类似缩小的double-border，需要覆盖在单元格之上，对单元格具有选中状态
         */

        //绘制上午标识
        View view = parent.getChildAt(mWeekdayCount + 1);
        // Each bitmap is decoded on the first draw and cached in its field for later frames.
        if (mAmBitmap == null) {
            mAmBitmap = BitmapFactory.decodeResource(parent.getResources(), R.drawable.course_am);
        }
        // Anchored to child mWeekdayCount + 1, the first cell of row 1. The tag is centred on that
        // cell's right edge and its bottom touches the cell's top. getChildAt returns null when
        // that child is not attached, and the tag is then skipped.
        if (view != null) {
            c.drawBitmap(mAmBitmap, view.getRight() - mAmBitmap.getWidth() / 2, view.getTop() - mAmBitmap.getHeight(), mPaint);
        }

        //绘制下午标识
        view = parent.getChildAt((mWeekdayCount + 1) * (mMorningSectionCount + 1));

        if (mPmBitmap == null) {
            mPmBitmap = BitmapFactory.decodeResource(parent.getResources(), R.drawable.course_pm);
        }
        // getChildAt takes an index among attached children, so this anchor and the AM one match
        // the rows used in onDraw only while adapter position 0 is the first attached child. By
        // default this is child 40, the first cell of the first afternoon row.
        if (view != null) {
            c.drawBitmap(mPmBitmap, view.getRight() - mPmBitmap.getWidth() / 2, view.getTop() - mPmBitmap.getHeight(), mPaint);
        }

        //TODO 绘制目前所处section的顶部底部指示线

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Log.d(TAG, "getItemOffsets: ");
        /**
         * 设置课表与周日期首行及上下午分隔线divider Size(top)
         * 设置各个单元格的边界的Size(right , top, bottom)
         *
         * 顶部与底部预留空间由此方法设置
         */

        //获取当前view在Adapter中的Position
        int position = parent.getChildAdapterPosition(view);
        // Top gap for row 1 and for row mMorningSectionCount + 1, which is positions 8 to 15 and
        // 40 to 47 with weekdayCount 7 and the defaults. Row 0 gets no offsets at all.
        if ((position > mWeekdayCount && position < (mWeekdayCount + 1) * 2)
                || (position >= (mWeekdayCount + 1) * (mMorningSectionCount + 1) && position < (mWeekdayCount + 1) * (mMorningSectionCount + 2))) {
            //周数据首行及上下午分隔线
            outRect.top = DIM_DEC_HEIGHT;
        }
        // Bottom gap for the last morning row, positions 32 to 39 by default.
        if (position >= (mWeekdayCount + 1) * mMorningSectionCount &&//上午最后一节课Section
                position < (mWeekdayCount + 1) * (mMorningSectionCount + 1)) {
            //底部预留空间

            outRect.bottom = DIM_DEC_HEIGHT;

        }
        // (position + 1) % (mWeekdayCount + 1) == 0 marks the last cell of a row, such as 15 or 23
        // when rows hold 8 cells. Every other cell from row 1 on gets the one-pixel right gap that
        // onDraw paints.
        if (position > mWeekdayCount && (position + 1) % (mWeekdayCount + 1) != 0) {
            //时间列右侧的divider已统一绘制，在此不绘制
            outRect.right = DIM_VERTICAL_DIV_WIDTH;
        }
    }
}
