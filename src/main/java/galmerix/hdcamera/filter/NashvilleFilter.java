package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A pink, washed look, as a colour matrix on the GPU.
 */
public class NashvilleFilter extends GPUImageColorMatrixFilter {

    public NashvilleFilter(Context context) {
        super(1.0f, new float[]{1.0f, 0.0f, 0.1f, 0.0f,  0.0f, 0.85f, 0.0f, 0.0f,  0.0f, 0.0f, 0.8f, 0.0f,  0.15f, 0.05f, 0.15f, 1.0f});
    }
}
