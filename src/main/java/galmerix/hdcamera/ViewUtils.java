package galmerix.hdcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

/**
 * View and camera helpers shared by the camera screen.
 */
public class ViewUtils {

    public static void setFlashMode(boolean flashOn, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON
                : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * Slides the view up from its bottom edge; speed is the duration in tenths of a second.
     */
    public static void slideIn(View view, int speed) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(speed * 100);
        view.startAnimation(animation);
    }

    /**
     * Hides the view at once (GONE), so the next visibility check sees it closed; a GONE view is
     * not drawn, so no slide is shown and the speed goes unused.
     */
    public static void slideOut(View view, int speed) {
        view.setVisibility(View.GONE);
    }

    public static void scanFile(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    public static void finishApp(Activity activity) {
        activity.finish();
    }

    public static void startViewAnimation(Context context, View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }
}
