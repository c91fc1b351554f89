package com.braritor.chartlibrary;

/**
 * Settings of the x axis labels. Text size in dp; the space between labels in characters.
 */
public class XLabels {

    public enum XLabelPosition { TOP, BOTTOM }

    XLabelPosition mPosition = XLabelPosition.TOP;
    /** Labels stand under the middle of their slot instead of under the x index. */
    boolean mCenterXLabelText;
    float mTextSize = 10f;
    int mSpaceBetweenLabels = 4;

    public void setPosition(XLabelPosition position) {
        mPosition = position;
    }

    public void setCenterXLabelText(boolean center) {
        mCenterXLabelText = center;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }
}
