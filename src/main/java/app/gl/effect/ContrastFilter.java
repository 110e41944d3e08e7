/*
 * Applies a contrast effect to one input. It keeps an intensity, which starts at 1.0, and writes
 * it to the uContrast uniform each time uniforms are set. initFlipLocations has to run before
 * setFlipUniforms, because until then contrastLocation still holds its starting value of -1. The
 * input name is "Contrast" and the tag is the simple class name.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;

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
        // The parent's locations are resolved first, and this one is added on top.
        contrastLocation = uniformLocation("uContrast");
    }

    public float intensity = 1.0F;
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
        // The arguments null and mask 4 follow the same default-argument bridge convention as
        // ImageFilter.render$default. This leaves the third optional argument to the bridge's own
        // default, so only the location and value are given.
        StickerView.setU1f$default(this, this.contrastLocation, this.intensity, null, 4, null);
    }

    public ContrastFilter() {
        String simpleName = ContrastFilter.class.getSimpleName();
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஷாரஸப(simpleName, "javaClass.simpleName");
        this.tag = simpleName;
        String className = ContrastFilter.class.getName();
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஷாரஸப(className, "javaClass.name");
        this.name = "Contrast";
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
