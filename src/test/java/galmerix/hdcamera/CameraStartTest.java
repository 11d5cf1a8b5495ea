package galmerix.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the launcher as the device runs it and draws its window to target/camera-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraStartTest {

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
        assertEquals(3, activity.filterPages.size());

        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/camera-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
