/*
 * Configures a single-input highlights shader pass on top of OneInputFilter. Each time
 * setFlipUniforms runs, it writes the intensity, which defaults to 1.0, to the uHighlights uniform
 * after the parent's uniforms, using the location resolved once in initFlipLocations. getTag
 * reports the class simple name, while getInputName reports the fixed label Highlights.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import kotlin.jvm.internal.Intrinsics;

public class HighlightsFilter extends OneInputFilter {

    public String tag;

    public String name;
    /**
     * Starts false, so isEnabled reports false until setEnabled(true) is called.
     */
    public boolean enabled;

    @Override
    public String getInputName() {
        return this.name;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        // Stays -1 until this runs, so setFlipUniforms before initialisation writes to location -1.
        intensityLocation = uniformLocation("uHighlights");
    }

    public float intensity = 1.0F;
    public int intensityLocation = -1;

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // With mask 4, the null argument takes the bridge's default in place of the third value
        // argument.
        StickerView.setU1f$default(this, this.intensityLocation, this.intensity, null, 4, null);
    }

    public HighlightsFilter() {
        String simpleName = HighlightsFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.tag = simpleName;
        String className = HighlightsFilter.class.getName();
        Intrinsics.checkNotNullExpressionValue(className, "javaClass.name");
        this.name = "Highlights";
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
