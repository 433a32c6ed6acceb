// Stand-in for MPAndroidChart (not the real library): a y axis of a BarChart, with an optional fixed
// minimum and maximum.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private Float axisMinimum;
    private Float axisMaximum;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The fixed minimum, or null when the data decides it. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The fixed maximum, or null when the data decides it. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }
}
