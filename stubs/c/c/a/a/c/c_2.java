// Stand-in for MPAndroidChart's Description: holds the text; the stand-in chart does not draw it.
package c.c.a.a.c;

public class c_2 {
    private String text = "";

    public void k(String text) {
        this.text = text;
    }
}
