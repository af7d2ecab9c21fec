// Stand-in for MPAndroidChart's axis base: the settings both axes share.
package c.c.a.a.c;

public class a_2 {
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private float axisMinimum;
    private float granularity = 1.0f;
    private c.c.a.a.e.c_2 valueFormatter;

    public void C(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public void B(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void D(float granularity) {
        this.granularity = granularity;
    }

    public void G(c.c.a.a.e.c_2 valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * Null until G is called.
     */
    public c.c.a.a.e.c_2 getValueFormatter() {
        return valueFormatter;
    }
}
