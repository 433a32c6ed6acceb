// Stand-in for MPAndroidChart (not the real library): what BarChart reads from a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** Colour of the bar at index; the colours repeat when there are fewer colours than bars. */
    int getColor(int index);

    IValueFormatter getValueFormatter();

    float getBarBorderWidth();
}
