/*
 * Stand-in for the text drawable library's drawable: the builder's shape filled with its colour,
 * with its text drawn in the middle.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;

public class TextShapeDrawable extends ShapeDrawable {
    public final TextShapeBuilder builder;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextShapeDrawable(TextShapeBuilder builder, Object tag) {
        super(builder.shape);
        this.builder = builder;
        // No size of its own: an ImageView stretches it to the view
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        getPaint().setColor(builder.color);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        String text = builder.upperCase ? builder.text.toUpperCase() : builder.text;
        textPaint.setTextSize(r.height() / 2f);
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
