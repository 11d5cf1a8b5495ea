/*
 * Tests the photo editor, opened with the extras the gallery sends, on a solid red JPEG that setUp
 * writes to external storage. The save helper clicks save, checks that ShareSaveActivity is
 * started and that the file landed in the AppInfo.appName folder with an eight-digit, underscore,
 * six-digit name, then decodes it so tests can check its pixels. The tests cover blur, rotation
 * and a colour effect, stickers that are placed, dragged, resized and deleted and whose controls
 * are hidden in the saved image, a save that fails, and text that returns as a sticker.
 */
package galmerix.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import galmerix.hdcamera.TextStickerDemo.StickerView;
import galmerix.hdcamera.TextStickerDemo.TextDemoActivity;

/**
 * The editor, opened as the gallery opens it, on a red 40x20 photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowPhotoActivityTest {
    /**
     * Set up afresh before each test from the editor started in setUp.
     */
    private ShowPhotoActivity editor;
    private ImageView photoView;
    private ViewGroup frame;

    @Before
    public void setUp() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        // 40 wide by 20 high so a quarter turn shows as swapped sides; solid red so the grey
        // effect and the sticker's colours stand apart from it.
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG is lossy even at quality 100, so later colour checks use tolerances rather than
            // exact values.
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent().putExtra("fromCameraOS9", true)
                .putExtra("pathImageEdit", photo.getPath());
        editor = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();
        photoView = editor.findViewById(R.id.iv_image);
        frame = editor.findViewById(R.id.imageFrame);
        // Runs the work the editor posted while loading the photo, so each test starts from a
        // shown image.
        Device.idle();
    }

    /**
     * Assumes the image view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) photoView.getDrawable()).getBitmap();
    }

    /**
     * Idles before the click so pending edits are finished when save reads the image. It returns
     * the decoded file, on which tests check sizes and pixels.
     */
    private Bitmap save() {
        Device.idle();
        editor.findViewById(R.id.iv_save).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareSaveActivity.class.getName(), next.getComponent().getClassName());
        // savedImagePath is a static field the editor sets on save, and it is read here after the
        // click.
        File saved = new File(ShowPhotoActivity.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppInfo.appName),
                saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        return BitmapFactory.decodeFile(saved.getPath());
    }

    /**
     * Down time and event time are both 0 and metaState is 0; x and y are in the coordinates of
     * the view receiving the event.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void rotateBlurEffectThenSaveAndShare() {
        editor.findViewById(R.id.iv_Blur).performClick();
        DiscreteSeekBar blur = editor.findViewById(R.id.blurseekBar);
        assertEquals(View.VISIBLE, blur.getVisibility());
        Bitmap before = shown();
        // Setting progress fires the seek bar's change callback, which reaches the editor's
        // listener; assertNotSame checks that a new bitmap object is shown, not that its pixels
        // differ.
        blur.setProgress(5);
        assertNotSame(before, shown());

        // A quarter turn swaps 40x20 to 20x40.
        editor.findViewById(R.id.iv_Rotet).performClick();
        assertEquals(20, shown().getWidth());
        assertEquals(40, shown().getHeight());

        editor.findViewById(R.id.iv_effact).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.HL_Effact).getVisibility());
        editor.findViewById(R.id.ef1).performClick();

        Bitmap saved = save();
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // (10, 20) is the centre of the rotated 20x40 image. Unchanged red has red near 255 and
        // green near 0, which fails the check; grey brings the two within 20.
        int pixel = saved.getPixel(10, 20);
        assertTrue("the grey effect is saved", Math.abs(Color.red(pixel) - Color.green(pixel)) < 20);

        // Built without an intent, the share screen shares the file at the static savedImagePath,
        // as the comparison below shows.
        ShareSaveActivity share = Robolectric.setupActivity(ShareSaveActivity.class);
        share.shareButton.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ShowPhotoActivity.savedImagePath, stream.getPath());
    }

    @Test
    public void stickerIsPlacedMovedResizedSavedWithoutControlsAndDeleted() {
        editor.findViewById(R.id.iv_sticker).performClick();
        // Sticker type 05 fills the grid with 36 stickers.
        editor.findViewById(R.id.sticker_type_05).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llHLSticker).getVisibility());
        GridView grid = editor.findViewById(R.id.HLSticker);
        assertEquals(36, grid.getAdapter().getCount());
        // Clicking item 0 puts a StickerView into the frame at index 1.
        grid.performItemClick(null, 0, 0);
        assertEquals(2, frame.getChildCount());
        StickerView sticker = (StickerView) frame.getChildAt(1);
        Device.idle();

        // Dragging from (50, 50) to (80, 70) moves the sticker by (30, 20); it starts at (0, 0),
        // so it ends at x 30 and y 20, within half a pixel.
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_MOVE, 80, 70);
        touch(sticker, MotionEvent.ACTION_UP, 80, 70);
        assertEquals(30f, sticker.getX(), 0.5f);
        assertEquals(20f, sticker.getY(), 0.5f);
        // The sticker's children in order are its image, its delete button and its resize handle.
        View image = sticker.getChildAt(0);
        View delete = sticker.getChildAt(1);
        View resize = sticker.getChildAt(2);
        assertEquals(View.VISIBLE, resize.getVisibility());
        int width = image.getWidth();
        // Dragging the handle by 16 in x widens the image by 16; the idle lets the new layout
        // apply before the width is read.
        touch(resize, MotionEvent.ACTION_DOWN, 0, 0);
        touch(resize, MotionEvent.ACTION_MOVE, 16, 16);
        Device.idle();
        assertEquals(width + 16, image.getWidth());

        Bitmap saved = save();
        // Saving hides the resize handle, so the handle is not drawn into the saved image.
        assertEquals(View.INVISIBLE, resize.getVisibility());
        boolean stickerSaved = false;
        // The red background has green near 0, so a pixel with green above 100 and blue below 80
        // can only come from the sticker; this relies on sticker 0 having such pixels.
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                int pixel = saved.getPixel(x, y);
                stickerSaved |= Color.green(pixel) > 100 && Color.blue(pixel) < 80;
            }
        }
        assertTrue(stickerSaved);

        // A second sticker lands at frame index 2.
        grid.performItemClick(null, 1, 1);
        StickerView second = (StickerView) frame.getChildAt(2);
        Device.idle();
        // Tapping the first sticker shows its delete button while the second keeps its own hidden.
        touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("only the tapped sticker shows its controls",
                View.INVISIBLE, second.getChildAt(1).getVisibility());
        // Deleting the first sticker takes the frame from three children back to two.
        delete.performClick();
        assertEquals(2, frame.getChildCount());
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndSharesNothing() throws Exception {
        // a file stands where the save folder should be
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppInfo.appName).createNewFile());
        // Idles first so the failure comes from the blocked folder and not from unfinished
        // loading.
        Device.idle();
        editor.findViewById(R.id.iv_save).performClick();
        // No share screen opens and a toast reports the failure.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedTextComesBackAsAStickerAndAnEmptyOneAddsNone() {
        editor.findViewById(R.id.iv_Text).performClick();
        // The text button starts TextDemoActivity for a result rather than opening it plainly.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(TextDemoActivity.class.getName(), request.intent.getComponent().getClassName());

        // Built from the request's own intent; typing Hi and pressing done gives RESULT_OK.
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, request.intent).setup().get();
        text.editText.setText("Hi");
        text.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The result is delivered with null data, so the sticker's bitmap cannot come from the
        // result intent; the check below expects the one TextDemoActivity left in its static
        // resultBitmap.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(2, frame.getChildCount());
        ImageView textImage = (ImageView) ((StickerView) frame.getChildAt(1)).getChildAt(0);
        assertEquals(TextDemoActivity.resultBitmap, ((BitmapDrawable) textImage.getDrawable()).getBitmap());

        TextDemoActivity empty = Robolectric.buildActivity(TextDemoActivity.class, request.intent).setup().get();
        // Done with no text gives RESULT_CANCELED, and after that result the frame keeps its two
        // children, so no sticker is added.
        empty.doneButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, frame.getChildCount());
    }
}
