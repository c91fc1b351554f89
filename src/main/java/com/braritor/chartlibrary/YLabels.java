package com.braritor.chartlibrary;

/**
 * Settings of the y axis labels: about how many and on which side.
 */
public class YLabels {

    public enum YLabelPosition { LEFT, RIGHT }

    YLabelPosition mPosition = YLabelPosition.LEFT;
    int mLabelCount = 6;

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public void setPosition(YLabelPosition position) {
        mPosition = position;
    }
}
