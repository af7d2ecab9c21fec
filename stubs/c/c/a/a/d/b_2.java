// Stand-in for MPAndroidChart's BarDataSet: the entries and how they are drawn.
package c.c.a.a.d;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static final int DEFAULT_COLOR = 0xFF888888;

    private final List<c_2> entries;
    private final String label;
    private int[] colors = {DEFAULT_COLOR};
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 9.0f;
    private c.c.a.a.c.i.a_2 axisDependency = c.c.a.a.c.i.a_2.LEFT;

    /**
     * The entries are copied, so later changes to the caller's list are not seen.
     */
    public b_2(List<c_2> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : new ArrayList<>(entries);
        this.label = label;
    }

    public void P(int[] colors) {
        this.colors = colors == null || colors.length == 0 ? new int[] {DEFAULT_COLOR} : colors.clone();
    }

    public void Q(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void R(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void O(c.c.a.a.c.i.a_2 axisDependency) {
        this.axisDependency = axisDependency;
    }

    public List<c_2> getEntries() {
        return entries;
    }

    /**
     * The first of the colours set by P, the one every bar is drawn in.
     */
    public int getColor() {
        return colors[0];
    }
}
