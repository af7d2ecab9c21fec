// Stand-in for MPAndroidChart's ColorTemplate: a few plain colours.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] MATERIAL_COLORS = {
            0xFF42A5F5, // blue
            0xFF66BB6A, // green
            0xFFFFA726, // orange
            0xFFEF5350, // red
            0xFFAB47BC  // purple
    };

    private ColorTemplate() {
    }
}
