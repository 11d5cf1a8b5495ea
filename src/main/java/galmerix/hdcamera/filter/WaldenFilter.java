package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A bright yellow look, as a colour matrix on the GPU.
 */
public class WaldenFilter extends GPUImageColorMatrixFilter {

    public WaldenFilter(Context context) {
        super(1.0f, new float[]{1.1f, 0.0f, 0.0f, 0.0f,  0.0f, 1.1f, 0.0f, 0.0f,  0.0f, 0.0f, 0.8f, 0.0f,  0.1f, 0.1f, 0.0f, 1.0f});
    }
}
