package galmerix.hdcamera;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's effects: each sets a colour-matrix filter of its own on the view; the original
 * clears it. The thumbnails and the photo use the same calls.
 */
public class EffectFilters {

    public static void applyOriginalEffect(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, sat(0f));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        apply(view, m(0.39f, 0.77f, 0.19f, 0, 0.35f, 0.69f, 0.17f, 0, 0.27f, 0.53f, 0.13f, 0));
    }

    /** Negative. */
    public static void applyEffect3(ImageView view) {
        apply(view, m(-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255));
    }

    /** Vivid. */
    public static void applyEffect4(ImageView view) {
        apply(view, sat(2f));
    }

    /** Faded. */
    public static void applyEffect5(ImageView view) {
        apply(view, sat(0.4f));
    }

    /** Warm. */
    public static void applyEffect6(ImageView view) {
        apply(view, scale(1.2f, 1f, 0.8f));
    }

    /** Cool. */
    public static void applyEffect7(ImageView view) {
        apply(view, scale(0.8f, 1f, 1.2f));
    }

    /** Red channel. */
    public static void applyEffect8(ImageView view) {
        apply(view, scale(1f, 0f, 0f));
    }

    /** Green channel. */
    public static void applyEffect9(ImageView view) {
        apply(view, scale(0f, 1f, 0f));
    }

    /** Blue channel. */
    public static void applyEffect10(ImageView view) {
        apply(view, scale(0f, 0f, 1f));
    }

    /** Bright. */
    public static void applyEffect11(ImageView view) {
        apply(view, m(1, 0, 0, 40, 0, 1, 0, 40, 0, 0, 1, 40));
    }

    /** Dark. */
    public static void applyEffect12(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f));
    }

    /** High contrast. */
    public static void applyEffect13(ImageView view) {
        apply(view, m(1.5f, 0, 0, -64, 0, 1.5f, 0, -64, 0, 0, 1.5f, -64));
    }

    /** Low contrast. */
    public static void applyEffect14(ImageView view) {
        apply(view, m(0.6f, 0, 0, 51, 0, 0.6f, 0, 51, 0, 0, 0.6f, 51));
    }

    /** Red and blue swapped. */
    public static void applyEffect15(ImageView view) {
        apply(view, m(0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 0));
    }

    /** Red and green swapped. */
    public static void applyEffect16(ImageView view) {
        apply(view, m(0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0));
    }

    /** Green and blue swapped. */
    public static void applyEffect17(ImageView view) {
        apply(view, m(1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0));
    }

    /** Purple tint. */
    public static void applyEffect18(ImageView view) {
        apply(view, m(1, 0, 0, 30, 0, 0.8f, 0, 0, 0, 0, 1, 50));
    }

    /** Yellow tint. */
    public static void applyEffect19(ImageView view) {
        apply(view, m(1, 0, 0, 40, 0, 1, 0, 40, 0, 0, 0.7f, 0));
    }

    /** Cyan tint. */
    public static void applyEffect20(ImageView view) {
        apply(view, m(0.7f, 0, 0, 0, 0, 1, 0, 30, 0, 0, 1, 30));
    }

    /** Black and white, bright. */
    public static void applyEffect21(ImageView view) {
        apply(view, m(0.3f, 0.59f, 0.11f, 30, 0.3f, 0.59f, 0.11f, 30, 0.3f, 0.59f, 0.11f, 30));
    }

    /** Golden. */
    public static void applyEffect22(ImageView view) {
        apply(view, m(0.5f, 0.5f, 0, 20, 0.4f, 0.4f, 0, 10, 0.1f, 0.1f, 0.2f, 0));
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix sat(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    /**
     * Rows for red, green and blue, each three factors and an offset; alpha is kept.
     */
    private static ColorMatrix m(float rr, float rg, float rb, float ro, float gr, float gg, float gb,
                                 float go, float br, float bg, float bb, float bo) {
        return new ColorMatrix(new float[]{rr, rg, rb, 0, ro, gr, gg, gb, 0, go, br, bg, bb, 0, bo,
                0, 0, 0, 1, 0});
    }
}
