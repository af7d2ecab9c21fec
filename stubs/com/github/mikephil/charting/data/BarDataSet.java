// Stand-in for MPAndroidChart's BarDataSet: the entries and how they are drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private static final int DEFAULT_COLOR = 0xFF888888;

    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {DEFAULT_COLOR};
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 9.0f;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    /**
     * The entries are copied, so later changes to the caller's list are not seen.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors == null || colors.length == 0 ? new int[] {DEFAULT_COLOR} : colors.clone();
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    /**
     * The first of the colours set by setColors, the one every bar is drawn in.
     */
    public int getColor() {
        return colors[0];
    }
}
