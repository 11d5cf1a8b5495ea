package galmerix.hdcamera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface that the recording camera previews on in video mode.
 */
public class AudioSurfaceView extends SurfaceView {

    public AudioSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
