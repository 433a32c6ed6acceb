// Stand-in for MPAndroidChart's PieChart (not the real library): a plain View that layouts can
// inflate. The app never gives it data, so it has none to hold and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
