package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A warm, brightened look, as a colour matrix on the GPU.
 */
public class AmaroFilter extends GPUImageColorMatrixFilter {

    public AmaroFilter(Context context) {
        super(1.0f, new float[]{1.1f, 0.05f, 0.0f, 0.0f,  0.05f, 1.05f, 0.0f, 0.0f,  0.0f, 0.0f, 0.9f, 0.0f,  0.05f, 0.05f, 0.0f, 1.0f});
    }
}
