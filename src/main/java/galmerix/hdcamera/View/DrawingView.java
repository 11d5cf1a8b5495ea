/*
 * Holds a show flag and a rectangle set from outside. Whenever the flag is set, each draw strokes
 * the rectangle as a 3 px green outline. setFocusRect only stores the values, and they show up on
 * the next draw.
 */
package galmerix.hdcamera.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the focus frame over the preview while it is shown.
 */
public class DrawingView extends View {
    private boolean showFocusRect;
    private Rect focusRect;
    private Paint paint = new Paint();

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setFocusRect(boolean show, Rect rect) {
        showFocusRect = show;
        focusRect = rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showFocusRect) {
            // Precondition: a rectangle must have been given whenever show is true, because the
            // stored rect is drawn as it is.
            canvas.drawRect(focusRect, paint);
        }
    }
}
