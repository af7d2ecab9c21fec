// Stand-in for MPAndroidChart's YAxis.
package c.c.a.a.c;

public class i extends c.c.a.a.c.a_2 {
    /**
     * The side of the chart an axis, or a data set plotted against it, belongs to.
     */
    public enum a_2 {
        LEFT,
        RIGHT
    }
}
