/*
 * Line chart data that hands its x labels and line data sets unchanged to ChartData.
 */
package com.braritor.chartlibrary;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
