// Stand-in for MPAndroidChart's BarEntry: one bar's x and y.
package c.c.a.a.d;

public class c_2 {
    private final float x;
    private final float y;

    public c_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
