// Stand-in for MPAndroidChart's BarData: the data sets and the bar width.
package c.c.a.a.d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {
    private final List<b_2> dataSets;
    private float barWidth = 0.85f;

    public a_2(b_2... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    /**
     * The fraction of its one-unit slot a bar fills. For example, 0.45 leaves a little over half
     * of each slot empty.
     */
    public void t(float barWidth) {
        this.barWidth = barWidth;
    }

    public List<b_2> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
