/*
 * Shows an image with a margin of half a handle, plus two square handles pinned to opposite
 * corners so each handle sits centred on a corner of the image. Touches on the body drag the whole
 * view by the raw finger movement, and a short touch counts as a click. Touches on the resize
 * handle change only the image's size. Both paths share lastX and lastY, which every event
 * updates, so each move is measured from the previous event.
 */
package galmerix.hdcamera.TextStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A sticker on the editor's frame: drag it to move it; while its controls show, the frame
 * around it has a delete handle (top left) and a resize handle (bottom right).
 */
public class StickerView extends FrameLayout {
    /**
     * Handles are this many pixels square; it is also the smallest width or height that resize
     * allows.
     */
    private static final int HANDLE_SIZE = 40;
    /**
     * Travel in pixels, summed as |dx|+|dy|, under which a touch counts as a tap: moves of 3 and 4
     * total 7, still a click.
     */
    private static final int MOVE_SLOP = 10;

    private TextStickerHelper.StickerControlListener listener;
    private ImageView imageView;
    private TextView deleteHandle;
    private TextView resizeHandle;
    private float lastX, lastY;
    /**
     * Movement summed since the last ACTION_DOWN and compared with MOVE_SLOP on release.
     */
    private float totalMove;

    public StickerView(Context context, TextStickerHelper.StickerControlListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // A margin of half a handle on each side puts each corner handle's centre on a corner of
        // the image.
        imageParams.setMargins(HANDLE_SIZE / 2, HANDLE_SIZE / 2, HANDLE_SIZE / 2, HANDLE_SIZE / 2);
        addView(imageView, imageParams);

        deleteHandle = addHandle("X", Color.RED, Gravity.TOP | Gravity.LEFT);
        // Tapping X removes the sticker from its parent group outright.
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        resizeHandle = addHandle("+", Color.BLUE, Gravity.BOTTOM | Gravity.RIGHT);
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only moves resize. DOWN just seeds lastX and lastY below, so the first move is
                // measured from where the finger landed.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    resize(event.getRawX() - lastX, event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    private TextView addHandle(String text, int color, int gravity) {
        TextView handle = new TextView(getContext());
        handle.setText(text);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        handle.setBackgroundColor(color);
        addView(handle, new LayoutParams(HANDLE_SIZE, HANDLE_SIZE, gravity));
        return handle;
    }

    /**
     * Adds the finger's movement to the image's current size, with HANDLE_SIZE as the floor: 200
     * px wide dragged by +15 becomes 215, and dragged by -300 becomes 40.
     */
    private void resize(float dx, float dy) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = Math.max(HANDLE_SIZE, imageView.getWidth() + (int) dx);
        params.height = Math.max(HANDLE_SIZE, imageView.getHeight() + (int) dy);
        imageView.setLayoutParams(params);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Hidden controls leave only the image, as it is saved.
     */
    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the handles' space, so the image does not shift when
        // the controls toggle.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        deleteHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
        if (hidden) {
            imageView.setBackground(null);
        } else {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(2, Color.WHITE);
            imageView.setBackground(frame);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener is called before this sticker shows its own controls, so this
                // sticker ends with visible controls even if the listener hides every sticker's.
                listener.onHideControls();
                setControlItemsHidden(false);
                totalMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the event's own coordinates are relative
                // to this view, which moves under the finger.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                setX(getX() + dx);
                setY(getY() + dy);
                totalMove += Math.abs(dx) + Math.abs(dy);
                break;
            case MotionEvent.ACTION_UP:
                // A release after less than MOVE_SLOP of travel counts as a click.
                if (totalMove < MOVE_SLOP) {
                    performClick();
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true claims the whole gesture, so the MOVE and UP events keep arriving here.
        return true;
    }
}
