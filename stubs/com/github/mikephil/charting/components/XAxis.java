// Stand-in for MPAndroidChart's XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.BOTTOM;

    /**
     * Where the labels go. The stand-in chart always draws them at the bottom.
     */
    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
