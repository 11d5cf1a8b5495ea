package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A faded sepia look, as a colour matrix on the GPU.
 */
public class EarlybirdFilter extends GPUImageColorMatrixFilter {

    public EarlybirdFilter(Context context) {
        super(1.0f, new float[]{0.6f, 0.5f, 0.3f, 0.0f,  0.4f, 0.5f, 0.3f, 0.0f,  0.1f, 0.1f, 0.2f, 0.0f,  0.1f, 0.05f, 0.0f, 1.0f});
    }
}
