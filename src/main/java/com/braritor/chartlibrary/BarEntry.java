package com.braritor.chartlibrary;

/**
 * One bar: its value and the x index of the slot it stands in.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
