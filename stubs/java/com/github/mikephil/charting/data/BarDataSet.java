// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> mValues;
    private String mLabel;
    private int[] mColors;
    private String[] mStackLabels;

    /**
     * Null stays null here, so getEntryCount throws; MPAndroidChart swaps null for an empty list.
     */
    public BarDataSet(List<BarEntry> yVals, String label) {
        this.mValues = yVals;
        this.mLabel = label;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    public List<BarEntry> getValues() {
        return mValues;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }
}
