/*
 * A BaseFragment filter driven by one float uniform named saturation, which the constructor,
 * setSaturation and setValue all write through UniformUploader.setUniform.
 */
package app.filter3;

import app.gl.filter4.UniformUploader;

public final class SaturationFilter extends BaseFragment {
    public SaturationFilter(float saturation) {
        super(new DimenUtils(), null, 2, null);
        kotlin.LazyKt.lazy(SaturationFilter$1.INSTANCE);
        // Uploads the starting value at once, so the uniform holds the caller's value from
        // construction onward.
        this.setSaturation(saturation);
    }

    public final void setSaturation(float value) {
        UniformUploader.setUniform(this, value, "saturation");
    }

    /** The filter preview sets every adjustment by this one name. */
    public final void setValue(float value) {
        setSaturation(value);
    }
}
