/*
 * Single-input filter that adds integer uWidth and uHeight uniforms, filled from the filter's
 * width and height on every uniform update.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public class BokenBlurFilter extends OneInputFilter {

    public String tag = BokenBlurFilter.class.getSimpleName();

    public String filterName = "BokenBlur";

    public boolean enabled;

    public int widthHandle = -1;

    public int heightHandle = -1;

    @Override
    public String getInputName() {
        return filterName;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        // Looked up after super so the base locations are set first; both handles stay -1 until
        // this runs.
        this.widthHandle = uniformLocation("uWidth");
        this.heightHandle = uniformLocation("uHeight");
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Width and height are read fresh on each call, so size changes reach the shader on the
        // next draw.
        StickerView.setU1i$default(this, this.widthHandle, getWidth(), null, 4, null);
        StickerView.setU1i$default(this, this.heightHandle, getHeight(), null, 4, null);
    }
}
