// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private List<IBarDataSet> mDataSets;
    private int mValueTextColor;
    private StackedValueFormatter mValueFormatter;

    public BarData(IBarDataSet... dataSets) {
        this.mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public BarData(List<IBarDataSet> dataSets) {
        this.mDataSets = dataSets;
    }

    /**
     * Only stored here; MPAndroidChart's ChartData passes the colour on to every data set.
     */
    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueFormatter(StackedValueFormatter f) {
        mValueFormatter = f;
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (IBarDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }
}
