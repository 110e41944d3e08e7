/*
 * Holds mutable shadow settings as public fields with accessors: sizes, two colors, fill color,
 * mode, style and layer count. The constructor sets offsetX, faceFusionResultLive and spread from
 * one converted size and parses the key and ambient colors. Every other field keeps the Java
 * default of zero or false. Getters only read fields, except getAttemptOrDefault, which computes a
 * fallback from offsetX. No setter validates its input.
 */
package app.ui.shadow.common.view.layout.config;

import android.graphics.Color;
import app.ui.shadow.common.view.layout.common.DisplayUtils;

public final class AppConfig {
    public boolean enabled;
    public float blurRadius;
    public int shadowColor;
    public int shadowMode;
    public float offsetX;
    public float faceFusionResultLive;
    public float spread;
    public float attemptCount;
    public int keyColor;
    public int ambientColor;
    public int fillColor;
    public int layerCount;
    public int shadowStyle;

    public AppConfig() {
        // defaults
        float defaultSize = DisplayUtils.dpToPx(8.0F);
        offsetX = defaultSize;
        faceFusionResultLive = defaultSize;
        spread = defaultSize;
        // Color.parseColor reads a "#AARRGGBB" string into a packed ARGB int.
        keyColor = Color.parseColor("#8C18171C");
        ambientColor = Color.parseColor("#8C6C6D72");
        // This matches the int default. blurRadius, attemptCount, fillColor, shadowMode and
        // shadowStyle are also left at zero.
        layerCount = 0;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getShadowColor() {
        return shadowColor;
    }

    public final void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final float getBlurRadius() {
        return blurRadius;
    }

    public final void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public final float getSpread() {
        return spread;
    }

    public final void setSpread(float spread) {
        this.spread = spread;
    }

    public final int getKeyColor() {
        return keyColor;
    }

    public final int getAmbientColor() {
        return ambientColor;
    }

    /**
     * Key and ambient colors can only be set together. Neither has its own setter.
     */
    public final void setColors(int key, int ambient) {
        this.keyColor = key;
        this.ambientColor = ambient;
    }

    public final int getFillColor() {
        return fillColor;
    }

    public final void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    // Falls back to half the horizontal offset when no positive value is set.
    public final float getAttemptOrDefault() {
        // Zero, negative or NaN counts fail this test and fall back. For example, attemptCount 0
        // with offsetX 16 returns 8.
        if (attemptCount > 0f) {
            return attemptCount;
        }
        return offsetX / 2f;
    }

    public final void setAttemptCount(float attemptCount) {
        this.attemptCount = attemptCount;
    }

    public final int getShadowMode() {
        return shadowMode;
    }

    public final void setShadowMode(int mode) {
        this.shadowMode = mode;
    }

    public final int getLayerCount() {
        return layerCount;
    }

    public final void setLayerCount(int layers) {
        this.layerCount = layers;
    }

    public final int getShadowStyle() {
        return shadowStyle;
    }

    public final void setShadowStyle(int style) {
        this.shadowStyle = style;
    }

    /**
     * This is the only setter for both offsets. y is stored in faceFusionResultLive.
     */
    public final void setOffset(float x, float y) {
        this.offsetX = x;
        this.faceFusionResultLive = y;
    }

    /**
     * Returns the y passed to setOffset, or the constructor's default size if setOffset was never
     * called.
     */
    public final float getFaceFusionResultLive() {
        return faceFusionResultLive;
    }
}
