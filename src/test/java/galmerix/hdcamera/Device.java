/*
 * Holds the emulated device the tests share. setUp registers hardware with Robolectric's shadows
 * and makes AsyncTasks run inline, so it must run before an activity is started or the activity
 * finds no cameras and no GL. startCamera takes CameraActivity through setup() and then idle(), so
 * tests see the activity after its posted work has run.
 */
package galmerix.hdcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

/**
 * The emulated phone the tests run the app on: GL ES 2.0, an accelerometer, a back camera (id 0,
 * sensor at 90°) and a front camera (id 1, sensor at 270°) with a camcorder profile.
 */
class Device {

    static void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower:
        // 0x20000 is 2 << 16 | 0, that is 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // Only camera 0 gets a high-quality profile, 1280x720 at 30 fps, so the front camera (id
        // 1) has none registered.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_HIGH, 2, 2,
                        3000000, 30, 1280, 720, 3, 128000, 44100, 2));
        // Tasks given to AsyncTask now run on the calling thread, so background work finishes
        // before the call that started it returns; this executor stays set for the rest of the
        // test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Registers the camera under the id that camera lookups will see, with facing and sensor
     * orientation in degrees.
     */
    static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible; the idle
     * that follows runs anything those steps posted.
     */
    static ActivityController<CameraActivity> startCamera() {
        ActivityController<CameraActivity> controller =
                Robolectric.buildActivity(CameraActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Runs every task waiting on the paused main looper; tests call it after actions whose effects
     * are posted rather than immediate.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
