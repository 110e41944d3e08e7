package app.filter.preview.params;

import androidx.annotation.NonNull;

/**
 * These initial values are the unmodified state. Changing a default means changing the matching
 * check in isModified.
 */
public class AdjustmentValues {
    public float brightness = 0f;
    public float contrast = 1f;
    public float saturation = 0f;
    public float exposure = 1f;
    public float tint = 0f;
    public float temperature = 5000f;
    public float sharpness = 0f;
    /** Highlights and vignette strength of the filter preview; 0 leaves the picture as is. */
    public float highlight = 0f;
    public float alpha = 0f;

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /** The filter preview has something to render: an adjustment, highlights or vignette is set. */
    public boolean isReady() {
        return isModified() || highlight != 0f || alpha != 0f;
    }

    public boolean isModified() {
        return brightness != 0f || contrast != 1f || saturation != 0f
                || exposure != 1f || tint != 0f || temperature != 5000f
                || sharpness != 0f;
    }
}
