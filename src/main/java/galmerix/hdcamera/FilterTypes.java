/*
 * Maps each FilterType constant to a freshly built GPUImage filter, loading a bundled drawable as
 * the second input for the lookup and blend kinds. createFilter makes a new instance on every
 * call, so callers never share filter state. A FilterAdapter then wraps one such instance and maps
 * a 0 to 100 percentage onto the single adjustable value of the few filter classes that have one.
 */
package galmerix.hdcamera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import galmerix.hdcamera.filter.AmaroFilter;
import galmerix.hdcamera.filter.BrannanFilter;
import galmerix.hdcamera.filter.EarlybirdFilter;
import galmerix.hdcamera.filter.HefeFilter;
import galmerix.hdcamera.filter.HudsonFilter;
import galmerix.hdcamera.filter.InkwellFilter;
import galmerix.hdcamera.filter.LomoFilter;
import galmerix.hdcamera.filter.LordKelvinFilter;
import galmerix.hdcamera.filter.NashvilleFilter;
import galmerix.hdcamera.filter.SierraFilter;
import galmerix.hdcamera.filter.SutroFilter;
import galmerix.hdcamera.filter.ToasterFilter;
import galmerix.hdcamera.filter.ValenciaFilter;
import galmerix.hdcamera.filter.WaldenFilter;
import galmerix.hdcamera.filter.XproIIFilter;

/**
 * The live filters of the camera, each built anew by createFilter.
 */
public class FilterTypes {

    /**
     * The fifteen I_ constants are built from classes in the filter package; the rest are stock
     * GPUImage filters configured in createFilter.
     */
    public enum FilterType {
        I_INKWELL, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII, CONTRAST,
        LOOKUP_AMATORKA, BLEND_COLOR_DODGE, BULGE_DISTORTION, TOON, SKETCH, DILATION, INVERT,
        VIGNETTE, BLEND_DISSOLVE
    }

    /**
     * Every constant has its own case, so the null default is only reached by a constant without
     * one. A null type throws at the switch, as Java does for any switch on a null enum.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case I_INKWELL:
                return new InkwellFilter(context);
            case I_AMARO:
                return new AmaroFilter(context);
            case I_BRANNAN:
                return new BrannanFilter(context);
            case I_EARLYBIRD:
                return new EarlybirdFilter(context);
            case I_HEFE:
                return new HefeFilter(context);
            case I_HUDSON:
                return new HudsonFilter(context);
            case I_LOMO:
                return new LomoFilter(context);
            case I_LORDKELVIN:
                return new LordKelvinFilter(context);
            case I_NASHVILLE:
                return new NashvilleFilter(context);
            case I_SIERRA:
                return new SierraFilter(context);
            case I_SUTRO:
                return new SutroFilter(context);
            case I_TOASTER:
                return new ToasterFilter(context);
            case I_VALENCIA:
                return new ValenciaFilter(context);
            case I_WALDEN:
                return new WaldenFilter(context);
            case I_XPROII:
                return new XproIIFilter(context);
            case CONTRAST:
                // Starts at contrast 2.0, the same value FilterAdapter.setIntensity(50) gives (0.5
                // × 4.0).
                return new GPUImageContrastFilter(2.0f);
            case LOOKUP_AMATORKA:
                // Lookup and blend filters need an image as their second input; withBitmap decodes
                // it from the drawable here.
                return withBitmap(context, new GPUImageLookupFilter(),
                        R.drawable.com_rcplatform_opengl_filter_mengceng_8_2);
            case BLEND_COLOR_DODGE:
                return withBitmap(context, new GPUImageColorDodgeBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_shadow_new_92);
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case TOON:
                return new GPUImageToonFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case VIGNETTE:
                // Centred black vignette running from 0.3 to 0.75; FilterAdapter at 70% sets the
                // same start (1.0 - 0.7).
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case BLEND_DISSOLVE:
                return withBitmap(context, new GPUImageDissolveBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_shadow_new_93);
            default:
                return null;
        }
    }

    /**
     * The resource is decoded on every call, so each filter built here holds its own bitmap.
     */
    private static GPUImageFilter withBitmap(Context context, GPUImageTwoInputFilter filter, int res) {
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), res));
        return filter;
    }

    /**
     * Sets the strength of the filters that have one, from a percentage; others are left as they
     * are.
     */
    public static class FilterAdapter {
        /**
         * Held by reference, so any renderer already using this instance picks up the new values.
         */
        private GPUImageFilter filter;

        public FilterAdapter(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Divides by 100 before mapping. For example, 50 gives contrast 2.0, bulge scale 0.5,
         * vignette start 0.5 and dissolve mix 0.5. The vignette uses 1 - value, so a higher
         * percentage starts the darkening nearer the centre. Filters of any other class are left
         * unchanged, and values above 100 are not clamped: 150 gives contrast 6.0.
         */
        public void setIntensity(int percentage) {
            float value = percentage / 100f;
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(value * 4.0f);
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                ((GPUImageBulgeDistortionFilter) filter).setScale(value);
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(1.0f - value);
            } else if (filter instanceof GPUImageDissolveBlendFilter) {
                ((GPUImageDissolveBlendFilter) filter).setMix(value);
            }
        }
    }
}
