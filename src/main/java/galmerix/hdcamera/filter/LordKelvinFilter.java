package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A orange cast look, as a colour matrix on the GPU.
 */
public class LordKelvinFilter extends GPUImageColorMatrixFilter {

    public LordKelvinFilter(Context context) {
        super(1.0f, new float[]{1.2f, 0.1f, 0.0f, 0.0f,  0.1f, 0.9f, 0.0f, 0.0f,  0.0f, 0.0f, 0.6f, 0.0f,  0.1f, 0.05f, 0.0f, 1.0f});
    }
}
