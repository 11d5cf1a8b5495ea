package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A warm, faded look, as a colour matrix on the GPU.
 */
public class ValenciaFilter extends GPUImageColorMatrixFilter {

    public ValenciaFilter(Context context) {
        super(1.0f, new float[]{1.05f, 0.05f, 0.0f, 0.0f,  0.05f, 0.95f, 0.05f, 0.0f,  0.0f, 0.05f, 0.85f, 0.0f,  0.08f, 0.05f, 0.03f, 1.0f});
    }
}
