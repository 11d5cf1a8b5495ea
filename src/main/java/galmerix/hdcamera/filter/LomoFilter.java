package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A dark, green-shifted look, as a colour matrix on the GPU.
 */
public class LomoFilter extends GPUImageColorMatrixFilter {

    public LomoFilter(Context context) {
        super(1.0f, new float[]{1.2f, 0.0f, 0.0f, 0.0f,  0.0f, 1.3f, 0.0f, 0.0f,  0.0f, 0.0f, 1.0f, 0.0f,  -0.15f, -0.1f, -0.1f, 1.0f});
    }
}
