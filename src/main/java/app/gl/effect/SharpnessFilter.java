/*
 * Configures a single-input sharpening pass on top of OneInputFilter. initFlipLocations resolves
 * three uniforms after the parent's locations. setFlipUniforms uploads the sharpness intensity
 * plus horizontal and vertical sampling steps derived from the screen-space size of the vertex
 * data. The steps are recomputed on every call, so they follow changes to the output size or the
 * vertex data.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import app.render.gl.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public class SharpnessFilter extends OneInputFilter {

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
        sharpnessLocation = uniformLocation("uSharpness");
        widthStepLocation = uniformLocation("uWidthStep");
        heightStepLocation = uniformLocation("uHeightStep");
    }

    public float intensity = 1.0F;
    public int sharpnessLocation = -1;
    public int widthStepLocation = -1;
    public int heightStepLocation = -1;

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
        StickerView.setU1f$default(this, this.sharpnessLocation, this.intensity, null, 4, null);
        // Maps the vertex data to screen space for the current output size so that its extent can
        // set the steps.
        BaseFragment kernel = getVertexData().toScreen(this.getWidth(), this.getHeight());
        // Sampling steps are scaled by the squared output size.
        float widthStep = kernel.calcWidth() / (this.getWidth() * this.getWidth());
        // For example, a screen-space width of 540 on a 1080-wide output gives 540 / 1166400 for
        // the width step, and the height step follows the same rule.
        float heightStep = kernel.calcHeight() / (this.getHeight() * this.getHeight());
        StickerView.setU1f$default(this, this.widthStepLocation, widthStep, null, 4, null);
        StickerView.setU1f$default(this, this.heightStepLocation, heightStep, null, 4, null);
    }

    public SharpnessFilter() {
        String simpleName = SharpnessFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.tag = simpleName;
        String className = SharpnessFilter.class.getName();
        Intrinsics.checkNotNullExpressionValue(className, "javaClass.name");
        this.name = "Sharpness";
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
