package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A soft, faded look, as a colour matrix on the GPU.
 */
public class SierraFilter extends GPUImageColorMatrixFilter {

    public SierraFilter(Context context) {
        super(1.0f, new float[]{0.8f, 0.05f, 0.05f, 0.0f,  0.05f, 0.8f, 0.05f, 0.0f,  0.05f, 0.05f, 0.8f, 0.0f,  0.1f, 0.1f, 0.1f, 1.0f});
    }
}
