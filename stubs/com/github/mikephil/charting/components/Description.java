// Stand-in for MPAndroidChart's Description: holds the text; the stand-in chart does not draw it.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
