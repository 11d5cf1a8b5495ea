/*
 * Robolectric tests of the photo-mode camera screen. Before each test, Device.setUp runs and a
 * fresh activity is started through Device.startCamera. Private state such as the open camera and
 * timerSeconds is read through ReflectionHelpers, so field renames fail at run time, not at
 * compile time. A capture is checked by pressing the shutter, calling playCamera to answer focus
 * and return a JPEG, and then decoding the file found in DCIM/Camera.
 */
package galmerix.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import galmerix.hdcamera.View.DrawingView;

/**
 * What the camera screen does in photo mode, the test playing the camera (autofocus, JPEG bytes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    /**
     * Kept so a test can drive the lifecycle itself, for example pause, stop and restart.
     */
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    @Before
    public void setUp() {
        Device.setUp();
        controller = Device.startCamera();
        activity = controller.get();
    }

    static Camera photoCamera(CameraActivity activity) {
        // Follows the private fields cameraHolder and then camera, which is the camera the
        // activity currently has open.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraHolder"), "camera");
    }

    /** Plays the camera: focus succeeds, then the JPEG of a solid 480x320 blue picture comes back. */
    static void playCamera(Camera camera) {
        // Focus is answered before the JPEG callback, the order a real camera answers a focus and
        // then a capture.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Bitmap picture = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // Reads the camera's stored JPEG callback. The shutter must already have requested a
        // picture, or this is null and the next line throws.
        Camera.PictureCallback callback = ReflectionHelpers.getField(camera, "mJpegCallback");
        callback.onPictureTaken(jpeg.toByteArray(), camera);
    }

    static File[] savedPhotos() {
        // File.listFiles returns null when DCIM/Camera does not exist yet, so callers that may run
        // before any save must check for null.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera")
                .listFiles((dir, name) -> name.endsWith(".jpg"));
    }

    private void touch(int action, float x) {
        // Every touch is at y = 200 with no move events in between; only x and the action vary.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 200, 0));
    }

    @Test
    public void photoIsSavedIntoDcimTurnedByTheCameraRotation() {
        activity.findViewById(R.id.img_Camera).performClick();
        playCamera(photoCamera(activity));

        File[] photos = savedPhotos();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().startsWith(activity.getString(R.string.name_save)));
        Bitmap saved = BitmapFactory.decodeFile(photos[0].getPath());
        // the back camera's sensor is at 90°, so the landscape picture is saved upright
        assertEquals(320, saved.getWidth());
        assertEquals(480, saved.getHeight());
        // The preview is running again after the capture.
        assertTrue(shadowOf(photoCamera(activity)).isPreviewing());
        ImageView gallery = activity.findViewById(R.id.imgGallery);
        // The gallery button shows a bitmap 480 high, the height of the saved upright photo.
        assertEquals(480, ((BitmapDrawable) gallery.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void afterLeavingAndComingBackThePhotoFollowsTheTurnedDevice() {
        // A full leave-and-return cycle. If the activity did not listen to the accelerometer again
        // after resuming, the event below would reach no listener and the photo would come out 320
        // wide as in the test above.
        controller.pause().stop().restart().start().resume();
        Device.idle();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // gravity along x: the device is turned a quarter, to 90°
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0, 0}).build());
        activity.findViewById(R.id.img_Camera).performClick();
        playCamera(photoCamera(activity));

        Bitmap saved = BitmapFactory.decodeFile(savedPhotos()[0].getPath());
        // The picture keeps its 480x320 shape, so the device turn and the sensor angle together no
        // longer give a quarter turn.
        assertEquals(480, saved.getWidth());
        assertEquals(320, saved.getHeight());
    }

    @Test
    public void timerCyclesIsKeptAndTakesThePhotoWithTheStickerAtTheLastSecond() {
        View timer = activity.findViewById(R.id.imgTimeCam);
        timer.performClick();
        // From the starting value, three taps give 4, 6 and then 0, and each value is written to
        // Prefs.
        assertEquals(4, Prefs.getTimer(activity));
        timer.performClick();
        assertEquals(6, Prefs.getTimer(activity));
        timer.performClick();
        assertEquals(0, Prefs.getTimer(activity));
        // Tapping the surrounding timer button from 0 moves it to 4. A newly started activity
        // reads that saved value back.
        activity.findViewById(R.id.lnl_TimeCame).performClick();
        CameraActivity restarted = Device.startCamera().get();
        assertEquals(4, (int) ReflectionHelpers.getField(restarted, "timerSeconds"));

        activity.findViewById(R.id.imgAddSticker).performClick();
        Device.idle();
        // The sticker grid is the second child of the first pager page.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.vpEmoji)).getChildAt(0);
        GridView grid = (GridView) page.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        ViewGroup stickerLayer = activity.findViewById(R.id.rltSticker);
        assertEquals(1, stickerLayer.getChildCount());
        Device.idle();

        activity.findViewById(R.id.img_Camera).performClick();
        // With a 4 second timer nothing is saved at once; the null check covers a DCIM/Camera
        // folder that does not exist yet.
        assertEquals(0, savedPhotos() == null ? 0 : savedPhotos().length);
        // After 3 of the 4 seconds the picture must already have been requested, because
        // playCamera needs the JPEG callback set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        playCamera(photoCamera(activity));

        Bitmap saved = BitmapFactory.decodeFile(savedPhotos()[0].getPath());
        int corner = saved.getPixel(5, 5);
        int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // The corner keeps the blue of the source picture, while the centre is less blue because
        // the sticker is drawn over it.
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
        assertTrue("the sticker lies over the photo", Color.blue(centre) < 150);
    }

    @Test
    public void flashTurnsOnAndOffOrSaysTheDeviceHasNone() {
        View flash = activity.findViewById(R.id.lnl_Flash);
        flash.performClick();
        // Without the flash feature the button only shows a toast.
        assertEquals(activity.getString(R.string.not_flash_suport), ShadowToast.getTextOfLatestToast());

        // Once the feature is reported, taps alternate the camera's flash mode between on and off.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, photoCamera(activity).getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, photoCamera(activity).getParameters().getFlashMode());
    }

    @Test
    public void switchOpensTheOtherCameraAndBackAgain() {
        Camera back = photoCamera(activity);
        activity.findViewById(R.id.lnl_ChangeCam).performClick();
        // Switching releases the old camera before opening camera 1; a second switch reopens
        // camera 0.
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(photoCamera(activity)).isPreviewing());
        activity.findViewById(R.id.lnl_ChangeCam).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void zoomBarSetsTheCameraZoom() {
        Camera camera = photoCamera(activity);
        Camera.Parameters parameters = camera.getParameters();
        // Zoom support is written as raw parameter keys, which getMaxZoom then reads back as 30.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        camera.setParameters(parameters);
        DiscreteSeekBar zoom = activity.findViewById(R.id.seekbarZoom);
        zoom.setMax(camera.getParameters().getMaxZoom());
        // Progress maps one to one onto the camera zoom level: 12 gives zoom 12.
        zoom.setProgress(12);
        assertEquals(12, camera.getParameters().getZoom());
    }

    @Test
    public void touchFocusesThereAndShowsTheFrameForASecond() {
        Camera camera = photoCamera(activity);
        // Allowing one focus area lets the touch set a focus area instead of leaving the areas
        // unset.
        shadowOf(camera.getParameters()).setMaxNumFocusAreas(1);
        touch(MotionEvent.ACTION_DOWN, 160);
        assertEquals(1, camera.getParameters().getFocusAreas().size());
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, camera.getParameters().getFocusMode());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        DrawingView frame = activity.findViewById(R.id.drawing_surface);
        assertTrue(ReflectionHelpers.<Boolean>getField(frame, "showFocusRect"));
        // The frame lasts about a second; idling 1100 ms gives a margin past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(ReflectionHelpers.<Boolean>getField(frame, "showFocusRect"));

        touch(MotionEvent.ACTION_UP, 160);
        // Lifting the finger after a focus touch does not start a capture.
        assertFalse("tap-to-capture is off", activity.capturing);
    }

    @Test
    public void backAsksThenReleasesTheCameraAndFinishes() {
        Camera camera = photoCamera(activity);
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted after the dialog click run before the release is checked.
        Device.idle();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(activity.isFinishing());
    }
}
