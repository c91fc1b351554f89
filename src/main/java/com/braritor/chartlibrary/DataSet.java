package com.braritor.chartlibrary;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

/**
 * The entries of one series with its label (shown in the legend) and colours.
 */
public abstract class DataSet<T extends Entry> {

    final List<T> mEntries;
    final String mLabel;
    /** Entry i takes colour i modulo the list size. */
    private List<Integer> mColors = Collections.singletonList(Color.rgb(100, 180, 230));
    int mHighLightColor = Color.BLACK;

    DataSet(List<T> entries, String label) {
        mEntries = entries;
        mLabel = label;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColors = Collections.singletonList(color);
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
