package com.valralix.skoolappbusiness.coustomui;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels the x axis of the home chart with the month of each period.
 */
public class DayAxisValueFormatter extends ValueFormatter {

    /** The month label of each of the three periods, filled by the chart's adapter. */
    public static String[] msubjectMonths = new String[3];

    public DayAxisValueFormatter(BarChart chart) {
    }

    @Override
    public String getFormattedValue(float value) {
        int index = (int) value;
        if (index < 0 || index >= msubjectMonths.length || msubjectMonths[index] == null) {
            return "";
        }
        return msubjectMonths[index];
    }
}
