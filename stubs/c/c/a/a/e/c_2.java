// Stand-in for MPAndroidChart's ValueFormatter: turns an axis value into its label.
package c.c.a.a.e;

public abstract class c_2 {
    public abstract String a(float value, c.c.a.a.c.a_2 axis);
}
