package com.braritor.chartlibrary;

import java.util.List;

/**
 * The bars of one series; with several colours each bar takes its own.
 */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
