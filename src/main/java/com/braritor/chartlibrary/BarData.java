/*
 * Holds the x labels and the bar data sets that BarChart draws.
 */
package com.braritor.chartlibrary;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
