package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A cool, bright look, as a colour matrix on the GPU.
 */
public class HudsonFilter extends GPUImageColorMatrixFilter {

    public HudsonFilter(Context context) {
        super(1.0f, new float[]{0.9f, 0.0f, 0.1f, 0.0f,  0.0f, 1.0f, 0.1f, 0.0f,  0.0f, 0.05f, 1.2f, 0.0f,  0.05f, 0.05f, 0.1f, 1.0f});
    }
}
