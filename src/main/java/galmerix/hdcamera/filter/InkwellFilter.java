package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A black and white look, as a colour matrix on the GPU.
 */
public class InkwellFilter extends GPUImageColorMatrixFilter {

    public InkwellFilter(Context context) {
        super(1.0f, new float[]{0.3f, 0.3f, 0.3f, 0.0f,  0.59f, 0.59f, 0.59f, 0.0f,  0.11f, 0.11f, 0.11f, 0.0f,  0.0f, 0.0f, 0.0f, 1.0f});
    }
}
