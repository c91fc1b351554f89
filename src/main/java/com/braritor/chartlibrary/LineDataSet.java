package com.braritor.chartlibrary;

import java.util.List;

/**
 * The points of one line. Sizes are in dp. The area under the line is filled with the fill
 * colour when the fill alpha is above 0.
 */
public class LineDataSet extends DataSet<Entry> {

    private List<Integer> mCircleColors;
    float mLineWidth = 1f;
    float mCircleSize = 3f;
    int mFillAlpha;
    int mFillColor;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Point i takes colour i modulo the list size; without a list points take the line colour. */
    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    int getCircleColor(int index) {
        return mCircleColors == null || mCircleColors.isEmpty()
                ? getColor(0) : mCircleColors.get(index % mCircleColors.size());
    }
}
