/*
 * Configures a single-input contrast shader pass on top of OneInputFilter. initFlipLocations
 * resolves the uContrast uniform after the parent's locations. setFlipUniforms writes the
 * intensity to that uniform after the parent's uniforms, so the locations must be initialised
 * before the uniforms are set. The enabled flag and the intensity are plain state that callers
 * change between frames.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import kotlin.jvm.internal.Intrinsics;

public class ContrastFilter extends OneInputFilter {

    public String tag;

    public String name;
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
        contrastLocation = uniformLocation("uContrast");
    }

    public float intensity = 1.0F;
    /**
     * Remains -1 until initFlipLocations runs.
     */
    public int contrastLocation = -1;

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
        // Mask 4 leaves the null third argument to its default, following the same bridge scheme
        // as render$default.
        StickerView.setU1f$default(this, this.contrastLocation, this.intensity, null, 4, null);
    }

    public ContrastFilter() {
        String simpleName = ContrastFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.tag = simpleName;
        String className = ContrastFilter.class.getName();
        Intrinsics.checkNotNullExpressionValue(className, "javaClass.name");
        this.name = "Contrast";
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
