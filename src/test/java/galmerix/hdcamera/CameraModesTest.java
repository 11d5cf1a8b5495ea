package galmerix.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowAlertDialog;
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
    private CameraActivity activity;

    @Before
    public void setUp() {
        Device.setUp();
        activity = Device.startCamera().get();
    }

    private void swipe(float fromX, float toX) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 200, 0));
        Device.idle();
    }

    private GridView openFilterPanel() {
        activity.findViewById(R.id.imgFilter).performClick();
        Device.idle();
        ViewGroup pager = activity.findViewById(R.id.pagerFilter);
        return (GridView) pager.getChildAt(pager.getChildCount() - 1);
    }

    @Test
    public void tappedFilterGoesOnThePreviewAndTheNextPhoto() {
        View panel = activity.findViewById(R.id.llPagerFilter);
        GridView grid = openFilterPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pagerFilter)).getAdapter().getCount());
        activity.findViewById(R.id.imgFilter).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        openFilterPanel();
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_Camera).getVisibility());

        grid = openFilterPanel();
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
        assertEquals(FilterTypes.FilterType.values().length, classes.size());
        assertTrue(FilterTypes.createFilter(context, FilterTypes.FilterType.I_INKWELL) instanceof InkwellFilter);
    }

    @Test
    public void videoModeRecordsIntoDcimAndSwipesBack() throws InterruptedException {
        swipe(50, 250);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgVideo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_Camera).getVisibility());
        assertEquals(1, activity.filterPages.size());
        Camera videoCamera = ReflectionHelpers.getField(activity, "camera");
        assertNotNull(videoCamera);

        GridView effects = openFilterPanel();
        effects.performItemClick(null, 1, 1);
        assertEquals("blackboard", videoCamera.getParameters().getColorEffect());

        activity.findViewById(R.id.imgVideo).performClick();
        assertEquals(activity.getString(R.string.recording), ShadowToast.getTextOfLatestToast());
        MediaRecorder recorder = ReflectionHelpers.getField(activity, "mediaRecorder");
        String output = shadowOf(recorder).getOutputPath();
        assertTrue(output, output.startsWith(new File(Environment.getExternalStorageDirectory(),
                "DCIM/Camera/" + activity.getString(R.string.name_save)).getPath()));
        assertTrue(output.endsWith(".mp4"));
        // the elapsed time is read from the wall clock
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView time = activity.findViewById(R.id.tvTime);
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:0[1-5]"));

        activity.onBackPressed();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Video not saved"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        activity.findViewById(R.id.imgVideo).performClick();
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", time.getText().toString());

        swipe(250, 50);
        assertEquals(3, activity.filterPages.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_Camera).getVisibility());
        assertTrue(shadowOf(videoCamera).isReleased());
        assertNotNull(CameraActivityTest.photoCamera(activity));
    }
}
