// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.formatter;

public class StackedValueFormatter {

    private boolean mDrawWholeStack;
    private String mSuffix;
    private int mDecimals;

    public StackedValueFormatter(boolean drawWholeStack, String suffix, int decimals) {
        this.mDrawWholeStack = drawWholeStack;
        this.mSuffix = suffix;
        this.mDecimals = decimals;
    }
}
