package com.braritor.chartlibrary;

import java.util.List;

/**
 * The x labels of a chart and its data sets.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    final List<String> mXVals;
    final List<T> mDataSets;

    ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.mEntries.size();
        }
        return count;
    }

    /** Smallest (max false) or largest (max true) value of all entries. */
    float getYBound(boolean max) {
        float bound = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (Entry e : set.mEntries) {
                bound = max ? Math.max(bound, e.getVal()) : Math.min(bound, e.getVal());
            }
        }
        return bound;
    }
}
