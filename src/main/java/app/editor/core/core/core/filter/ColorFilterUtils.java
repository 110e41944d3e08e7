/*
 * Builds one colour matrix by chaining steps with postConcat, so each step acts on the output of
 * the one before: saturation, then exposure, then contrast with brightness, then a hue rotation
 * from hueMatrix.
 */
package app.editor.core.core.core.filter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import app.editor.adjust.ImageAdjustments;

/**
 * Turns a layer's adjustments into the colour filter it is drawn with. Each value is a factor
 * around 1 (1 leaves the picture as it is).
 */
public class ColorFilterUtils {

    public static ColorMatrixColorFilter toColorFilter(ImageAdjustments adjustments) {
        ColorMatrix result = new ColorMatrix();

        ColorMatrix saturation = new ColorMatrix();
        // Saturation 0 turns the picture grey, and 1 keeps its colours.
        saturation.setSaturation(adjustments.saturation);
        result.postConcat(saturation);

        // Exposure scales red, green and blue alike and leaves alpha alone.
        float exposure = adjustments.exposure;
        result.postConcat(new ColorMatrix(new float[]{
                exposure, 0, 0, 0, 0,
                0, exposure, 0, 0, 0,
                0, 0, exposure, 0, 0,
                0, 0, 0, 1, 0}));

        float offset = (adjustments.brightness - 1f) * 255f;
        float contrast = adjustments.contrast;
        // Contrast pivots about 128, and brightness shifts by 255 per unit; brightness 1.1 and
        // contrast 1.2 give an offset of 25.5 and a translate of -25.6 + 25.5 = -0.1.
        float translate = (1f - contrast) * 128f + offset;
        result.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0}));

        // Hue 1 gives 0 degrees and skips this step; hue 1.5 gives 90.
        float degrees = (adjustments.hue - 1f) * 180f;
        if (degrees != 0f) {
            result.postConcat(hueMatrix(degrees));
        }
        return new ColorMatrixColorFilter(result);
    }

    /** Rotates the hue by the given degrees, keeping luminance. */
    public static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // At 0 degrees cos is 1 and sin is 0, so each row reduces to the identity.
        return new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * (-lumB) + sin * -0.283f, 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
