// Stand-in for MPAndroidChart's BarData: the data sets and the bar width.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    /**
     * The fraction of its one-unit slot a bar fills. For example, 0.45 leaves a little over half
     * of each slot empty.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
