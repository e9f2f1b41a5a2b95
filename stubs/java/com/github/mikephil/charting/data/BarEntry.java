// Stand-in for MPAndroidChart (not served by any registry here): keeps the data it is given, draws nothing.
package com.github.mikephil.charting.data;

public class BarEntry {

    private float x;
    private float y;
    private float[] mYVals;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A stacked entry; its y is the sum of the stack.
     */
    public BarEntry(float x, float[] vals) {
        this.x = x;
        this.mYVals = vals;
        float sum = 0f;
        for (float f : vals) {
            sum += f;
        }
        this.y = sum;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float[] getYVals() {
        return mYVals;
    }
}
