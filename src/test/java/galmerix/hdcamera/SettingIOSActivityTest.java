/*
 * Walks from the camera to its settings and back with ActivityControllers, in the order the system
 * would, because Robolectric records started activities but does not launch them. The camera is
 * paused, settings run and are finished and destroyed, and the camera resumes. The test then
 * checks that the switches took effect on a tap and that they are still on in a new settings
 * instance.
 */
package galmerix.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SettingIOSActivityTest {

    @Test
    public void turnedOnSettingsPlayTheShutterAndLetATapTakeThePhoto() {
        Device.setUp();
        ActivityController<CameraActivity> camera = Device.startCamera();
        // The more-settings button starts settings by intent; the test reads that intent and
        // builds the activity from it.
        camera.get().findViewById(R.id.lnl_MoreSet).performClick();
        Intent started = shadowOf(camera.get()).getNextStartedActivity();
        assertEquals(SettingIOSActivity.class.getName(), started.getComponent().getClassName());

        // The pause before settings and the resume after them mean that anything the camera reads
        // on resume is read after the switches change.
        camera.pause();
        ActivityController<SettingIOSActivity> settings =
                Robolectric.buildActivity(SettingIOSActivity.class, started).setup();
        // Sound starts off, so the click below turns it on.
        assertFalse(settings.get().soundSwitch.isChecked());
        settings.get().soundSwitch.performClick();
        settings.get().tapToCaptureSwitch.performClick();
        settings.get().onBackPressed();
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
        camera.resume();
        // Runs the work the camera posted while resuming before the tap is sent.
        Device.idle();

        AtomicInteger players = new AtomicInteger();
        // Counts every MediaPlayer created from here on; players made during start-up are not
        // counted, so exactly one means the shutter sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.incrementAndGet());
        CameraActivity activity = camera.get();
        // A down and an up at the same point (160, 200) with the same times make a tap, which the
        // turned-on tap-to-capture setting should turn into a photo.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 200, 0));
        assertTrue("the tap takes a photo", activity.capturing);
        assertEquals("the shutter sound is made", 1, players.get());

        // A new instance built without an intent still shows both switches on, so the choices were
        // stored rather than kept in the old instance.
        ActivityController<SettingIOSActivity> reopened =
                Robolectric.buildActivity(SettingIOSActivity.class).setup();
        assertTrue(reopened.get().soundSwitch.isChecked());
        assertTrue(reopened.get().tapToCaptureSwitch.isChecked());
    }
}
