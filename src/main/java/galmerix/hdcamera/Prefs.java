package galmerix.hdcamera;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The camera's saved settings, in the same "HDcamera" preferences that CameraActivity reads.
 */
public class Prefs {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("HDcamera", Context.MODE_PRIVATE);
    }

    /**
     * 0 for no timer, otherwise the countdown length that CameraActivity stores (4 or 6).
     */
    public static int getTimer(Context context) {
        return get(context).getInt("timer", 0);
    }

    public static void setTimer(Context context, int timer) {
        get(context).edit().putInt("timer", timer).apply();
    }

    public static void setLastFilter(Context context, int filter) {
        get(context).edit().putInt("last_filter", filter).apply();
    }

    public static boolean isTapToCapture(Context context) {
        return get(context).getBoolean("tap_to_capture", false);
    }

    public static void setTapToCapture(Context context, boolean tapToCapture) {
        get(context).edit().putBoolean("tap_to_capture", tapToCapture).apply();
    }
}
