/*
 * Tests the gallery over files in DCIM/Camera under external storage. The first test expects
 * pictures and videos to be listed and other files skipped, then shares, edits and deletes through
 * the buttons and checks the intents and files that result. The second test covers a folder with
 * nothing to show.
 */
package galmerix.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreenSlideImageActivityTest {

    /**
     * The assertion fails if the file already exists, so each test needs a fresh folder.
     */
    private static File create(File folder, String name) throws Exception {
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void pagesThroughTheCameraFilesAndSharesDeletesAndEdits() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        folder.mkdirs();
        create(folder, "a.jpg");
        create(folder, "b.JPG");
        create(folder, "c.mp4");
        create(folder, "notes.txt");
        ScreenSlideImageActivity gallery = Robolectric.setupActivity(ScreenSlideImageActivity.class);
        // Four files but three pages: a.jpg, b.JPG and c.mp4 count, so the extension match ignores
        // case, while notes.txt is left out.
        assertEquals(3, gallery.pager.getAdapter().getCount());
        assertEquals(View.GONE, gallery.emptyText.getVisibility());

        // The order of pages is not assumed. Only c.mp4 is a video, so if page 0 is not an image,
        // page 1 is.
        int photo = gallery.photos.get(0).isImage() ? 0 : 1;
        gallery.pager.setCurrentItem(photo);
        String current = gallery.photos.get(photo).getPath();
        gallery.shareButton.performClick();
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        // Sharing starts a chooser, and the real send intent travels inside it as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(ShareInfo.text, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's path equals the file path, which ties the shared item to the page shown.
        assertEquals(current, stream.getPath());

        gallery.editButton.performClick();
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), edit.getComponent().getClassName());
        // These are the two extras the editor is opened with, the same ones ShowPhotoActivityTest
        // sends.
        assertTrue(edit.getBooleanExtra("fromCameraOS9", false));
        assertEquals(current, edit.getStringExtra("pathImageEdit"));

        // Delete removes the file from disk, drops the page count from 3 to 2 and keeps the
        // pager's index, so the next item moves into view.
        gallery.deleteButton.performClick();
        assertFalse(new File(current).exists());
        assertEquals(2, gallery.pager.getAdapter().getCount());
        assertEquals(photo, gallery.pager.getCurrentItem());

        // Two pages remain, one image and the video; if page 0 is the image, the video is page 1.
        gallery.pager.setCurrentItem(gallery.photos.get(0).isImage() ? 1 : 0);
        gallery.editButton.performClick();
        assertEquals("a video is not edited", null, shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void saysSoWhenThereIsNothingToShow() {
        ScreenSlideImageActivity gallery = Robolectric.setupActivity(ScreenSlideImageActivity.class);
        assertEquals(0, gallery.pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.emptyText.getVisibility());
        assertFalse(gallery.deleteButton.isEnabled());
    }
}
