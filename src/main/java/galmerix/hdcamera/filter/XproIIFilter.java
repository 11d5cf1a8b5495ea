package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A cross-processed look, as a colour matrix on the GPU.
 */
public class XproIIFilter extends GPUImageColorMatrixFilter {

    public XproIIFilter(Context context) {
        super(1.0f, new float[]{1.2f, 0.0f, -0.1f, 0.0f,  0.0f, 1.1f, 0.0f, 0.0f,  0.0f, 0.1f, 0.7f, 0.0f,  -0.05f, 0.0f, 0.15f, 1.0f});
    }
}
