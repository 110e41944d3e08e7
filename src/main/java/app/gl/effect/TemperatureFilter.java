/*
 * Passes warmth and tint values to a one-input shader. The setters only store floats;
 * initFlipLocations looks up uTemperature and uTint after the base locations, and setFlipUniforms
 * sends both on each draw after the base uniforms. The enabled flag is kept in this class itself.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
public class TemperatureFilter extends OneInputFilter {
    public boolean enabled;
    public float temperature;
    public float tint;
    public String simpleClassName = TemperatureFilter.class.getSimpleName();
    public String displayName = "Temperature";
    /**
     * Both locations stay -1 until initFlipLocations runs.
     */
    public int temperatureLocation = -1;
    public int tintLocation = -1;

    @Override
    public String getInputName() {
        return displayName;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        temperatureLocation = uniformLocation("uTemperature");
        tintLocation = uniformLocation("uTint");
    }

    public final void setTint(float tint) {
        this.tint = tint;
    }

    public final void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Values go out on every draw, so a setter takes effect from the next render.
        StickerView.setU1f$default(this, temperatureLocation, temperature, null, 4, null);
        StickerView.setU1f$default(this, tintLocation, tint, null, 4, null);
    }

    @Override
    public String getSimpleName() {
        return simpleClassName;
    }
}
