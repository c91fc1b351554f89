/*
 * An ItemDecoration that reserves space above each row in getItemOffsets and then paints into that
 * space in onDraw. Both use getSection to choose between a header band and a divider. The section
 * and position lists are kept by reference and must stay parallel. Heights default to 0, so the
 * setters must be called before layout for any gap to appear.
 */
package com.braritor.xxt.mine.contacts.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 联系人列表的分组标题(字母)与分割线:每组第一项上方画出该组的字母,其余项上方画分割线。
 * sections[i] 的第一项位于 positions[i]。
 */
public class ContactsDecoration extends RecyclerView.ItemDecoration {

    private final List<String> mSections;
    /**
     * This list is searched with indexOf on every row, which is linear in the number of groups. A
     * duplicate position resolves to the first matching section.
     */
    private final List<Integer> mPositions;
    private int mSectionHeight;
    private int mDividerHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint();
    private final Paint mDividerPaint = new Paint();

    public ContactsDecoration(List<String> sections, List<Integer> positions) {
        mSections = sections;
        mPositions = positions;
        mBgPaint.setColor(Color.parseColor("#F2F2F2"));
        mDividerPaint.setColor(Color.parseColor("#E0E0E0"));
    }

    public void setSectionHeight(int sectionHeight) {
        mSectionHeight = sectionHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
    }

    /**
     * position为某组第一项时返回该组字母,否则返回null
     */
    private String getSection(int position) {
        // The int is autoboxed and compared with equals, so it matches Integer values by value,
        // not by identity.
        int index = mPositions.indexOf(position);
        return index < 0 ? null : mSections.get(index);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views being removed report NO_POSITION. Leaving outRect untouched gives them no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Only the top is offset, so headers and dividers always sit above their row.
        outRect.set(0, getSection(position) != null ? mSectionHeight : mDividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Bands span the parent's padded width, not the child's.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String section = getSection(position);
            // The reserved gap sits directly above the child, so the child's top is the bottom
            // edge of the area to paint.
            int bottom = child.getTop();
            if (section != null) {
                c.drawRect(left, bottom - mSectionHeight, right, bottom, mBgPaint);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                // Centres the text in the band. Example: band 40, bottom 100, ascent -20, descent
                // 6 gives baseline 100 - 20 + 7 = 87.
                float baseline = bottom - mSectionHeight / 2f - (fm.ascent + fm.descent) / 2f;
                // The text is inset by the parent padding, the child's left padding and half the
                // band height.
                c.drawText(section, left + child.getPaddingLeft() + mSectionHeight / 2f, baseline, mTextPaint);
            } else {
                c.drawRect(left, bottom - mDividerHeight, right, bottom, mDividerPaint);
            }
        }
    }
}
