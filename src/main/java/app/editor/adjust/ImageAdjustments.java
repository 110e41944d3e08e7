/*
 * Holds eight float image adjustment values, fills them from a JSON object, and copies them into
 * another instance or into a renderer bean. The fields are public and changed in place, so
 * parseJson, copyFrom and reset all modify the instance that callers share. copy is the way to get
 * an independent snapshot.
 */
package app.editor.adjust;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ImageAdjustments {
    public float brightness = 1.0f;
    public float contrast   = 1.0f;
    public float exposure   = 1.0f;
    public float saturation = 1.0f;   // also set from "temperature"
    public float sharpen    = 1.0f;
    public float hue        = 1.0f;
    public float highlights = 0.0f;
    public float shadows    = 0.0f;

    @NonNull
    @Override
    public  String toString() {
        return super.toString();
    }

    /**
     * Restores the same defaults as the field initializers, so a reset instance matches a freshly
     * constructed one: 1 for the first six values, 0 for highlights and shadows.
     */
    public void reset() {
        brightness = 1f;
        contrast   = 1f;
        exposure   = 1f;
        saturation = 1f;
        sharpen    = 1f;
        hue        = 1f;
        highlights = 0f;
        shadows    = 0f;
    }

    /**
     * Updates only keys that are present and numeric. optDouble yields NaN for a missing or
     * non-numeric key, and that field then keeps its current value, so a partial object like
     * {"hue":0.5} changes only hue.
     */
    public void parseJson(org.json.JSONObject object) {
        if (object == null) return;

        double brightnessVal = object.optDouble("brightness");
        if (!Double.isNaN(brightnessVal)) brightness = (float) brightnessVal;

        double contrastVal = object.optDouble("contrast");
        if (!Double.isNaN(contrastVal)) contrast = (float) contrastVal;

        double saturationVal = object.optDouble("saturation");
        if (!Double.isNaN(saturationVal)) saturation = (float) saturationVal;

        // Read after "saturation", so when both keys are present the temperature value wins:
        // saturation 0.8 with temperature 1.2 leaves saturation at 1.2.
        double tempVal = object.optDouble("temperature");
        if (!Double.isNaN(tempVal)) saturation = (float) tempVal;

        double sharpenVal = object.optDouble("sharpen");
        if (!Double.isNaN(sharpenVal)) sharpen = (float) sharpenVal;

        double shadowVal = object.optDouble("shadows");
        if (!Double.isNaN(shadowVal)) shadows = (float) shadowVal;

        double hueVal = object.optDouble("hue");
        if (!Double.isNaN(hueVal)) hue = (float) hueVal;

        double highlightsVal = object.optDouble("highlights");
        if (!Double.isNaN(highlightsVal)) highlights = (float) highlightsVal;
    }

    /** These values as the adjust panel's bean. */
    public app.engine.studio.studio.studio.listener.EditRendererBean getBean() {
        app.engine.studio.studio.studio.listener.EditRendererBean bean =
                new app.engine.studio.studio.studio.listener.EditRendererBean();
        bean.copyFrom(this);
        return bean;
    }

    public ImageAdjustments copy() {
        ImageAdjustments a = new ImageAdjustments();
        a.brightness = this.brightness;
        a.contrast   = this.contrast;
        a.exposure   = this.exposure;
        a.saturation = this.saturation;
        a.sharpen    = this.sharpen;
        a.hue        = this.hue;
        a.highlights = this.highlights;
        a.shadows    = this.shadows;
        return a;
    }

    /**
     * A null source resets this instance to its defaults instead of throwing.
     */
    public void copyFrom(ImageAdjustments other) {
        if (other == null) {
            reset();
            return;
        }
        this.brightness = other.brightness;
        this.contrast   = other.contrast;
        this.exposure   = other.exposure;
        this.saturation = other.saturation;
        this.sharpen    = other.sharpen;
        this.hue        = other.hue;
        this.highlights = other.highlights;
        this.shadows    = other.shadows;
    }
}
