/*
 * Robolectric tests of the filter panel and of video mode. A rightward swipe (x from 50 to 250)
 * switches to video, which has one filter page of camera colour effects. A leftward swipe returns
 * to photo, which has three pages of GPU filters. ShadowHintedMediaRecorder is installed only
 * where a test names it in @Config, so that test can read back the orientation hint the recorder
 * was given.
 */
package galmerix.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import galmerix.hdcamera.filter.AmaroFilter;
import galmerix.hdcamera.filter.InkwellFilter;

/**
 * The filter panel in photo and video mode, and recording a video.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraModesTest {
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;

    /** Keeps the orientation hint that the recorder is given. */
    @Implements(MediaRecorder.class)
    public static class ShadowHintedMediaRecorder extends ShadowMediaRecorder {
        int orientationHint;

        /**
         * Replaces MediaRecorder.setOrientationHint, so the degrees are kept on the shadow instead
         * of being passed on.
         */
        @Implementation
        protected void setOrientationHint(int degrees) {
            orientationHint = degrees;
        }
    }

    @Before
    public void setUp() {
        Device.setUp();
        controller = Device.startCamera();
        activity = controller.get();
    }

    /**
     * A swipe is a down at fromX and an up at toX, both at y = 200, with no moves between.
     * Device.idle then runs the work posted by the mode switch.
     */
    private void swipe(float fromX, float toX) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 200, 0));
        Device.idle();
    }

    private GridView openFilterPanel() {
        activity.findViewById(R.id.imgFilter).performClick();
        Device.idle();
        ViewGroup pager = activity.findViewById(R.id.pagerFilter);
        // The grid is taken as the pager's last child, so this depends on the order in which the
        // pager adds its page views.
        return (GridView) pager.getChildAt(pager.getChildCount() - 1);
    }

    @Test
    public void tappedFilterGoesOnThePreviewAndTheNextPhoto() {
        View panel = activity.findViewById(R.id.llPagerFilter);
        GridView grid = openFilterPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pagerFilter)).getAdapter().getCount());
        // The filter button toggles the panel, so a second tap closes it.
        activity.findViewById(R.id.imgFilter).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        openFilterPanel();
        // Back closes an open panel instead of leaving the screen, and the shutter stays shown.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_Camera).getVisibility());

        grid = openFilterPanel();
        // Position 1 maps to AmaroFilter. Choosing a filter also closes the panel and sets
        // save_with_filter in the HDcamera preferences.
        grid.performItemClick(null, 1, 1);
        assertTrue(ReflectionHelpers.getField(activity, "gpuImageFilter") instanceof AmaroFilter);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(activity.getSharedPreferences("HDcamera", Context.MODE_PRIVATE)
                .getBoolean("save_with_filter", false));
    }

    @Test
    public void everyFilterTypeGivesItsOwnFilter() {
        Context context = RuntimeEnvironment.getApplication();
        java.util.Set<Class<?>> classes = new java.util.HashSet<>();
        for (FilterTypes.FilterType type : FilterTypes.FilterType.values()) {
            GPUImageFilter filter = FilterTypes.createFilter(context, type);
            assertNotNull(type.name(), filter);
            classes.add(filter.getClass());
        }
        // The set holds one class per filter type, so no two types may share a filter class.
        assertEquals(FilterTypes.FilterType.values().length, classes.size());
        assertTrue(FilterTypes.createFilter(context, FilterTypes.FilterType.I_INKWELL) instanceof InkwellFilter);
    }

    @Test
    @Config(shadows = ShadowHintedMediaRecorder.class)
    public void videoModeRecordsIntoDcimAndSwipesBack() throws InterruptedException {
        // from the front camera: the video is always taken with the back one
        activity.findViewById(R.id.lnl_ChangeCam).performClick();
        // Starts video mode from the front camera.
        swipe(50, 250);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgVideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_Camera).getVisibility());
        assertEquals(1, activity.filterPages.size());
        Camera videoCamera = ReflectionHelpers.getField(activity, "camera");
        assertNotNull(videoCamera);
        // A second rightward swipe while already in video mode keeps the same camera open.
        swipe(50, 250);
        assertSame(videoCamera, ReflectionHelpers.getField(activity, "camera"));
        assertFalse(shadowOf(videoCamera).isReleased());

        GridView effects = openFilterPanel();
        effects.performItemClick(null, 1, 1);
        // In video mode a tapped effect becomes the camera's colour effect; position 1 gives
        // blackboard.
        assertEquals("blackboard", videoCamera.getParameters().getColorEffect());

        activity.findViewById(R.id.imgVideo).performClick();
        assertEquals(activity.getString(R.string.recording), ShadowToast.getTextOfLatestToast());
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mediaRecorder");
        String output = shadowOf(recorder).getOutputPath();
        assertTrue(output, output.startsWith(new File(Environment.getExternalStorageDirectory(),
                "DCIM/Camera/" + activity.getString(R.string.name_save)).getPath()));
        assertTrue(output.endsWith(".mp4"));
        // the device has no separate video sizes: the second preview size is taken
        assertEquals(640, shadowOf(recorder).getVideoWidth());
        assertEquals(480, shadowOf(recorder).getVideoHeight());
        // the back camera's sensor is at 90°
        assertEquals(90, ((ShadowHintedMediaRecorder) Shadow.extract(recorder)).orientationHint);
        // the elapsed time is read from the wall clock
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView time = activity.findViewById(R.id.tvTime);
        // A slow run may show up to 5 seconds; 00:00 would mean the timer never ticked.
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:0[1-5]"));

        activity.onBackPressed();
        // Back while recording warns that the video is not saved, and dismissing the warning
        // leaves recording running.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Video not saved"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        activity.findViewById(R.id.imgVideo).performClick();
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // Stopping the recording saves the video and resets the shown time.
        assertEquals("00:00", time.getText().toString());

        swipe(250, 50);
        assertEquals(3, activity.filterPages.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_Camera).getVisibility());
        // Leaving video mode releases the video camera and opens a photo camera again.
        assertTrue(shadowOf(videoCamera).isReleased());
        assertNotNull(CameraActivityTest.photoCamera(activity));
    }

    @Test
    public void leavingWhileRecordingSavesTheVideoAndComingBackRecordsAgain() {
        swipe(50, 250);
        Camera videoCamera = ReflectionHelpers.getField(activity, "camera");
        activity.findViewById(R.id.imgVideo).performClick();
        // Pausing while recording stops and saves the video, releases the camera and resets the
        // time display.
        controller.pause();
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "recording"));
        assertTrue(shadowOf(videoCamera).isReleased());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());

        controller.resume();
        Device.idle();
        // Resuming returns to video mode with a camera ready, so a tap starts a new recording.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgVideo).getVisibility());
        activity.findViewById(R.id.imgVideo).performClick();
        assertEquals(activity.getString(R.string.recording), ShadowToast.getTextOfLatestToast());
    }
}
