/*
 * Builds its screen in code: a vertical layout with a text field above a Done button. Done trims
 * the text. If text remains, it is drawn in yellow at a 64 px text size onto a new bitmap sized to
 * fit it, stored in the static field, and the activity finishes with RESULT_OK. Empty text
 * finishes with RESULT_CANCELED.
 */
package galmerix.hdcamera.TextStickerDemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a text; Done renders it into resultBitmap for the editor to add as a sticker.
 */
public class TextDemoActivity extends Activity {
    /**
     * The rendered text of the last Done, read by the editor.
     */
    public static Bitmap resultBitmap;
    public EditText editText;
    public Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(this);
        editText.setHint("Type your text");
        layout.addView(editText);
        doneButton = new Button(this);
        doneButton.setText("Done");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done(editText.getText().toString().trim());
            }
        });
        layout.addView(doneButton);
        setContentView(layout);
    }

    private void done(String text) {
        // Whitespace-only input is empty here after the trim. resultBitmap then keeps the bitmap
        // of an earlier Done, so a reader must check the result code before using it.
        if (text.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(64);
            paint.setColor(Color.YELLOW);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Width is the measured advance rounded up, plus one pixel. Height is descent minus
            // the negative ascent, rounded up, plus one. For example, ascent −59.4 and descent
            // 15.6 give ceil(75.0)+1 = 76 rows.
            resultBitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 1,
                    (int) Math.ceil(metrics.descent - metrics.ascent) + 1, Bitmap.Config.ARGB_8888);
            // The baseline sits at y = −ascent, so the tallest glyphs start at row 0 and
            // descenders fit in the rows below.
            new Canvas(resultBitmap).drawText(text, 0, -metrics.ascent, paint);
            setResult(RESULT_OK);
        }
        finish();
    }
}

