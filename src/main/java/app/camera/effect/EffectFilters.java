package app.camera.effect;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * The colour filter of each camera effect, built from the effect's tone settings: saturation,
 * contrast, a brightness shift and a per-channel tint. NORMAL has no filter.
 */
public final class EffectFilters {

    private EffectFilters() {
    }

    /**
     * The filter for the effect, or null for NORMAL.
     */
    public static ColorMatrixColorFilter getEffectFilter(EffectFilter type, Context context) {
        ColorMatrix matrix = getEffectMatrix(type);
        return matrix == null ? null : new ColorMatrixColorFilter(matrix);
    }

    /**
     * The colour matrix of the effect, or null for NORMAL.
     */
    public static ColorMatrix getEffectMatrix(EffectFilter type) {
        switch (type) {
            case I_1977:      return tone(1.10f, 1.05f, 10, 1.10f, 0.95f, 1.00f);
            case I_AMARO:     return tone(1.15f, 1.10f, 12, 1.00f, 1.00f, 1.05f);
            case I_BRANNAN:   return tone(0.80f, 1.25f, 0, 1.08f, 1.02f, 0.90f);
            case I_EARLYBIRD: return tone(0.75f, 0.95f, 8, 1.10f, 1.00f, 0.85f);
            case I_HEFE:      return tone(1.20f, 1.20f, -5, 1.06f, 1.02f, 0.92f);
            case I_HUDSON:    return tone(1.00f, 1.10f, 5, 0.92f, 1.00f, 1.10f);
            case I_INKWELL:   return tone(0.00f, 1.10f, 0, 1.00f, 1.00f, 1.00f);
            case I_LOMO:      return tone(1.30f, 1.30f, -10, 1.00f, 1.05f, 0.95f);
            case I_LORDKELVIN:return tone(1.10f, 1.05f, 5, 1.15f, 1.00f, 0.80f);
            case I_NASHVILLE: return tone(0.90f, 1.00f, 10, 1.10f, 0.98f, 0.90f);
            case I_RISE:      return tone(0.90f, 0.95f, 15, 1.06f, 1.02f, 0.95f);
            case I_SIERRA:    return tone(0.85f, 0.90f, 10, 1.04f, 1.00f, 0.96f);
            case I_SUTRO:     return tone(0.70f, 1.15f, -15, 1.05f, 0.95f, 1.00f);
            case I_TOASTER:   return tone(1.00f, 1.20f, 0, 1.20f, 0.95f, 0.80f);
            case I_VALENCIA:  return tone(0.95f, 1.05f, 8, 1.08f, 1.00f, 0.92f);
            case I_WALDEN:    return tone(1.10f, 0.95f, 12, 1.00f, 1.05f, 0.85f);
            case I_XPROII:    return tone(1.25f, 1.30f, 0, 1.00f, 1.05f, 0.90f);
            case NORMAL:
            default:
                return null;
        }
    }

    /**
     * Saturation, then contrast about mid grey plus a brightness shift (in 0..255 units), then
     * the channel tint.
     */
    static ColorMatrix tone(float saturation, float contrast, float brightness, float r, float g, float b) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        float t = 128f * (1f - contrast) + brightness;
        m.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0}));
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(r, g, b, 1f);
        m.postConcat(tint);
        return m;
    }
}
