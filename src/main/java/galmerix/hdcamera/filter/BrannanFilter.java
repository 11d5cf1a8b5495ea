package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A high-contrast, yellowed look, as a colour matrix on the GPU.
 */
public class BrannanFilter extends GPUImageColorMatrixFilter {

    public BrannanFilter(Context context) {
        super(1.0f, new float[]{1.2f, 0.1f, 0.0f, 0.0f,  0.1f, 1.1f, 0.0f, 0.0f,  0.0f, 0.0f, 0.7f, 0.0f,  -0.1f, -0.1f, 0.0f, 1.0f});
    }
}
