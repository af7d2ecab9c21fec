// Stand-in for MPAndroidChart's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * The side of the chart an axis, or a data set plotted against it, belongs to.
     */
    public enum AxisDependency {
        LEFT,
        RIGHT
    }
}
