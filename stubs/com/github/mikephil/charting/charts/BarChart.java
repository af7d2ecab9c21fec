// Stand-in for MPAndroidChart's BarChart: plain bars with their x labels, no touch, animation or legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Each entry gets one slot, placed by its x, with a bar whose height is its y over the largest y.
 * At most setVisibleXRangeMaximum slots fit across the width; the rest are cut off at the right.
 */
public class BarChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description;
    private BarData data;
    private float visibleXRangeMaximum;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f,
                getResources().getDisplayMetrics()));
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * The description is only stored and never drawn in this stub, whereas MPAndroidChart draws a
     * description text in a corner of the chart.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maximum) {
        this.visibleXRangeMaximum = maximum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = 0.0f;
        boolean hasEntries = false;
        for (BarDataSet dataSet : data.getDataSets()) {
            for (BarEntry entry : dataSet.getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
                hasEntries = true;
            }
        }
        if (!hasEntries) {
            return;
        }

        float slots = maxX - minX + 1.0f;
        if (visibleXRangeMaximum > 0.0f && slots > visibleXRangeMaximum) {
            slots = visibleXRangeMaximum;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float labelBaseline = getHeight() - getPaddingBottom() - labelPaint.descent();
        float barBottom = getHeight() - getPaddingBottom() - labelPaint.getFontSpacing();
        float slotWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / slots;
        float halfBar = slotWidth * data.getBarWidth() / 2.0f;

        // Only bars and x labels are drawn here. Unlike MPAndroidChart, no axis lines, grid lines
        // or value labels appear, and axis settings other than the x formatter are ignored.
        for (BarDataSet dataSet : data.getDataSets()) {
            barPaint.setColor(dataSet.getColor());
            for (BarEntry entry : dataSet.getEntries()) {
                float centre = left + (entry.getX() - minX + 0.5f) * slotWidth;
                if (maxY > 0.0f && entry.getY() > 0.0f) {
                    float barTop = barBottom - (barBottom - top) * entry.getY() / maxY;
                    canvas.drawRect(centre - halfBar, barTop, centre + halfBar, barBottom, barPaint);
                }
                canvas.drawText(labelFor(entry.getX()), centre, labelBaseline, labelPaint);
            }
        }
    }

    /**
     * The x axis formatter's label, or the plain number when there is none.
     */
    private String labelFor(float x) {
        ValueFormatter formatter = xAxis.getValueFormatter();
        if (formatter != null) {
            return formatter.getAxisLabel(x, xAxis);
        }
        return x == (int) x ? String.valueOf((int) x) : String.valueOf(x);
    }
}
