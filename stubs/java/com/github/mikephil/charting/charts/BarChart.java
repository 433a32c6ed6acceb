// Stand-in for MPAndroidChart's BarChart (not the real library): a plain View that holds the bar
// data and axis/legend/description settings the app gives it and draws them plainly in onDraw:
// one bar per entry, its height proportional to the value, in the data set's colours, with the
// formatted value above it and, when the x axis is on, the formatted x labels below.
// No animation, zoom or touch.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.TreeSet;

/**
 * The description is held but never drawn here, even when enabled; MPAndroidChart draws it by
 * default.
 */
public class BarChart extends View {
    private static final int GRID_LINES = 5;

    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * The legend is held but never drawn here, even when enabled; MPAndroidChart draws it by
     * default.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private boolean fitBars;
    private boolean scaleEnabled = true;
    // left, top, right, bottom, in dp
    private final float[] extraOffsets = new float[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** When on, the x range ends half a bar width beyond the outer bars; otherwise half a unit. */
    public void setFitBars(boolean fitBars) {
        this.fitBars = fitBars;
    }

    /** Held only: this chart has no zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Extra space around the drawing area in dp, in the order left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub leaves the view blank, while MPAndroidChart draws its no-data
        // text in the middle of the chart.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        // value range and x positions of all entries
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        TreeSet<Float> xs = new TreeSet<>();
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
                xs.add(e.getX());
            }
        }
        if (xs.isEmpty()) {
            return;
        }
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, minY);
        // Without a fixed bound the axis ends exactly at the data range, with zero added;
        // MPAndroidChart also leaves extra space above and below the data, 10% of the range by
        // default.
        float yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : Math.max(0f, maxY);
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        // Without fitBars, MPAndroidChart adds no padding, so the outer bars are cut at the chart
        // edge; here half a unit is added on each side.
        float pad = fitBars ? data.getBarWidth() / 2f : 0.5f;
        float xMin = xs.first() - pad, xMax = xs.last() + pad;

        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float xTextPx = dp(xAxis.getTextSize());
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(extraOffsets[3]) - (xLabels ? xTextPx + dp(4) : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float scaleX = content.width() / (xMax - xMin);
        float scaleY = content.height() / (yMax - yMin);

        // x positions that get a label / grid line, at most labelCount of them
        Float[] xArr = xs.toArray(new Float[0]);
        int step = (int) Math.ceil(xArr.length / (double) xAxis.getLabelCount());

        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.LTGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled() && xAxis.isDrawGridLinesBehindDataEnabled()) {
            drawXGrid(canvas, content, xArr, step, xMin, scaleX);
        }
        drawYAxis(canvas, content, axisLeft, yMin, yMax, true);
        drawYAxis(canvas, content, axisRight, yMin, yMax, false);

        // bars, with the formatted value above each
        float base = content.bottom - (Math.max(0f, yMin) - yMin) * scaleY;
        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = content.left + (e.getX() - xMin) * scaleX;
                float half = data.getBarWidth() / 2f * scaleX;
                float top = content.bottom - (Math.min(yMax, Math.max(yMin, e.getY())) - yMin) * scaleY;
                RectF bar = new RectF(cx - half, Math.min(top, base), cx + half, Math.max(top, base));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
                if (set.getBarBorderWidth() > 0f) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(bar, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                String label = set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler);
                // The value label always sits above the bar, also for negative bars, which
                // MPAndroidChart labels below the bar.
                canvas.drawText(label, cx, bar.top - dp(4), paint);
            }
        }

        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.LTGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled() && !xAxis.isDrawGridLinesBehindDataEnabled()) {
            drawXGrid(canvas, content, xArr, step, xMin, scaleX);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        // The x labels always go below the bars, whatever XAxis.getPosition returns;
        // MPAndroidChart places them by that position, which is TOP by default.
        if (xLabels) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(xTextPx);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xArr.length; i += step) {
                float cx = content.left + (xArr[i] - xMin) * scaleX;
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(xArr[i], xAxis), cx,
                        content.bottom + dp(2) + xTextPx, paint);
            }
        }
    }

    private void drawXGrid(Canvas canvas, RectF content, Float[] xArr, int step, float xMin, float scaleX) {
        for (int i = 0; i < xArr.length; i += step) {
            float cx = content.left + (xArr[i] - xMin) * scaleX;
            canvas.drawLine(cx, content.top, cx, content.bottom, paint);
        }
    }

    /** Grid lines, axis line and labels of one y axis, split evenly over its range. */
    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, float yMin, float yMax, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(10));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // The y axis always gets six evenly split values; MPAndroidChart picks rounded label steps
        // from the axis label count.
        for (int i = 0; i <= GRID_LINES; i++) {
            float value = yMin + (yMax - yMin) * i / GRID_LINES;
            float y = content.bottom - content.height() * i / GRID_LINES;
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value, axis),
                        left ? content.left - dp(4) : content.right + dp(4), y, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }
}
