package galmerix.hdcamera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;

/**
 * A burnt red look, as a colour matrix on the GPU.
 */
public class ToasterFilter extends GPUImageColorMatrixFilter {

    public ToasterFilter(Context context) {
        super(1.0f, new float[]{1.3f, 0.0f, 0.0f, 0.0f,  0.1f, 0.9f, 0.0f, 0.0f,  0.0f, 0.0f, 0.7f, 0.0f,  0.05f, 0.0f, 0.0f, 1.0f});
    }
}
