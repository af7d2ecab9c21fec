// Stand-in for MPAndroidChart's XAxis.
package c.c.a.a.c;

public class h extends c.c.a.a.c.a_2 {
    private a_2 position = a_2.BOTTOM;

    /**
     * Where the labels go. The stand-in chart always draws them at the bottom.
     */
    public enum a_2 {
        TOP,
        BOTTOM
    }

    public void K(a_2 position) {
        this.position = position;
    }
}
