/*
 * Extends the single-input texture filter with one float shader uniform, uBrightness.
 * setBrightness only stores the value, and each setFlipUniforms call uploads it after the parent's
 * uniforms. The uniform location is looked up in initFlipLocations and stays -1 until then.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public class EventTracker extends OneInputFilter {
    public int mBrightnessLocation;
    public float mBrightness;
    /**
     * This class keeps its own flag because setEnabled and isEnabled are overridden to read and
     * write it.
     */
    public boolean enabled;
    public String simpleName;
    public String mName;

    @Override
    public void setEnabled(boolean b) {
        enabled = b;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getSimpleName() {
        return this.simpleName;
    }

    @Override
    public String getInputName() {
        return this.mName;
    }

    public EventTracker() {
        String name = EventTracker.class.getSimpleName();
        this.simpleName = name;
        this.mName = "Brightness";
        this.mBrightnessLocation = -1;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        this.mBrightnessLocation = this.uniformLocation("uBrightness");
    }

    public final void setBrightness(float brightness) {
        // A change reaches the shader only on the next render, because render calls
        // setFlipUniforms.
        this.mBrightness = brightness;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Mask 4 leaves the third parameter at its default value.
        StickerView.setU1f$default(this, this.mBrightnessLocation, this.mBrightness, null, 4, null);
    }
}
