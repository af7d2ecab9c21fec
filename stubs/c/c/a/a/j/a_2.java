// Stand-in for MPAndroidChart's ColorTemplate: a few plain colours.
package c.c.a.a.j;

public class a_2 {
    public static final int[] a = {
            0xFF42A5F5, // blue
            0xFF66BB6A, // green
            0xFFFFA726, // orange
            0xFFEF5350, // red
            0xFFAB47BC  // purple
    };

    private a_2() {
    }
}
