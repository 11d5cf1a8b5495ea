package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A saturated, golden look, as a colour matrix on the GPU.
 */
public class HefeFilter extends GPUImageColorMatrixFilter {

    public HefeFilter(Context context) {
        super(1.0f, new float[]{1.3f, -0.1f, -0.1f, 0.0f,  -0.05f, 1.2f, -0.1f, 0.0f,  -0.05f, -0.1f, 0.9f, 0.0f,  0.0f, 0.0f, 0.0f, 1.0f});
    }
}
