package app.filter3;

import app.gl.filter4.UniformUploader;
import kotlin.LazyKt;

public final class ContrastFilter extends BaseFragment {

    public ContrastFilter(float contrast) {
        // Mask bit 2 makes the null orientation fall back to Direction.UP.
        super(new ContrastFilter2(), null, 2, null);
        LazyKt.lazy(DismissHandler.INSTANCE);
        this.setContrast(contrast);
    }

    public final void setContrast(float v) {
        UniformUploader.setUniform(this, v, "filter_contrast");
    }


    /** The filter preview sets every adjustment by this one name. */
    public final void setValue(float value) {
        setContrast(value);
    }
}
