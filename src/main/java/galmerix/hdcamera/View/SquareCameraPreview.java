/*
 * A GLSurfaceView that also stores a camera and a focus-ready flag handed in by its caller. Both
 * setters only replace the stored value.
 */
package galmerix.hdcamera.View;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GLSurfaceView that GPUImage draws the filtered camera preview into.
 */
public class SquareCameraPreview extends GLSurfaceView {
    private Camera camera;
    private boolean focusReady;

    public SquareCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setIsFocusReady(boolean focusReady) {
        this.focusReady = focusReady;
    }
}
