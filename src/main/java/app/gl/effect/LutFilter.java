/*
 * Two-input filter that adds a float uIntensity uniform, passed through unscaled from
 * setIntensity.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public class LutFilter extends TwoInputFilter {

    public String tag = LutFilter.class.getSimpleName();

    public String filterName = "LUT";

    public float intensity;

    public int intensityHandle = -1;

    @Override
    public String getInputName() {
        return filterName;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        this.intensityHandle = uniformLocation("uIntensity");
    }

    public final void setIntensity(float f) {
        this.intensity = f;
    }

    @Override
    public void setFlipUniforms() {
        // The parent's setFlipUniforms is empty, so only uIntensity is set here; the parent's
        // render sets the two samplers.
        super.setFlipUniforms();
        StickerView.setU1f$default(this, this.intensityHandle, this.intensity, null, 4, null);
    }

}
