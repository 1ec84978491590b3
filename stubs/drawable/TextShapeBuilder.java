/*
 * Stand-in for the text drawable library's builder: the shape, its colour and the text on it.
 */
package drawable;

import android.graphics.Typeface;
import android.graphics.drawable.shapes.Shape;

public class TextShapeBuilder {
    public final int kind;
    public int textColor;
    public Typeface font;
    public boolean upperCase;
    public Shape shape;
    public int color;
    public String text;

    public TextShapeBuilder(int kind) {
        this.kind = kind;
    }
}
