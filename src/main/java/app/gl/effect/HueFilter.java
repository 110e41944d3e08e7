/*
 * Single-input filter with one float uniform, uHue, located at init and set from the stored hue on
 * every uniform update.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public class HueFilter extends OneInputFilter {

    public String tag = HueFilter.class.getSimpleName();

    public String filterName = "Hue";

    public boolean enabled;

    public float hue;

    public int hueHandle = -1;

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
        this.hueHandle = uniformLocation("uHue");
    }

    public final void setHue(float f) {
        this.hue = f;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // The stored value is scaled by pi before upload; for example, hue 0.5 is sent as about
        // 1.5708 and hue 2 as about 6.2832.
        StickerView.setU1f$default(this, this.hueHandle, (float) (this.hue * 3.141592653589793d), null, 4, null);
    }
}
