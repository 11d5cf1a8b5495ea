/*
 * Runs the camera's start-up, its camera choice and its media listing under Robolectric with
 * native graphics, so drawing the decor view yields real pixels. Before each test, setUp
 * configures the emulated device through Device.setUp. The first two tests start CameraActivity
 * through Device.startCamera, which also drains the main looper, so work posted during start-up
 * has run before anything is asserted. The media test starts no activity: it writes a row into the
 * MediaStore and reads it back through PhotoUtils.loadMediaStorePhotos.
 */
package galmerix.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the launcher as the device runs it and draws its window to target/camera-screen.png;
 * then on a one-camera device, and the media index that the gallery button's thumbnail reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraStartTest {

    /**
     * Runs before every test, so each test starts with both cameras, GL ES 2.0 and an
     * accelerometer registered; a test that wants other hardware changes it after this.
     */
    @Before
    public void setUp() {
        Device.setUp();
    }

    @Test
    public void startsWithPreviewControlsAndScreenshot() throws Exception {
        CameraActivity activity = Device.startCamera().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(CameraActivity.cameraPreview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_Camera).getVisibility());
        // The launcher is expected to build exactly three filter pages at start-up.
        assertEquals(3, activity.filterPages.size());

        // The bitmap takes the window's laid-out size, so this relies on setup() having laid the
        // window out; a width or height of 0 would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist there.
        File png = new File("target/camera-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void aOneCameraDeviceShowsTheBackCameraUpright() {
        // Drops the two cameras setUp registered and adds back only the back camera at id 0, so
        // the activity has a single camera to choose.
        ShadowCamera.clearCameraInfo();
        Device.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CameraActivity activity = Device.startCamera().get();
        // The sensor orientation of 90 is expected to reach the preview as a display orientation
        // of 90.
        assertEquals(90, shadowOf(CameraActivityTest.photoCamera(activity)).getDisplayOrientation());
    }

    @Test
    public void aVideoInTheMediaIndexIsListedAsAVideo() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues video = new ContentValues();
        video.put(MediaStore.MediaColumns.DISPLAY_NAME, "clip.mp4");
        video.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        video.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // The row goes into the video collection under DCIM/Camera with an .mp4 name and a video
        // MIME type.
        Uri row = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        ContentValues type = new ContentValues();
        // The media type is written by a separate update after the insert, so the row carries
        // MEDIA_TYPE_VIDEO when the listing reads it.
        type.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        resolver.update(row, type, null, null);

        List<PhotoFile> listed = PhotoUtils.loadMediaStorePhotos(RuntimeEnvironment.getApplication());
        // The one inserted row must be listed once, with a path that keeps the .mp4 name and
        // isImage false.
        assertEquals(1, listed.size());
        assertTrue(listed.get(0).getPath().endsWith(".mp4"));
        assertFalse(listed.get(0).isImage());
    }
}
