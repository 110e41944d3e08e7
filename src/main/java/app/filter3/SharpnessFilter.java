package app.filter3;

import app.gl.filter4.UniformUploader;

/**
 * A BaseFragment filter whose float uniform sharpness is written at construction and by both
 * setters, and whose resize uploads the size of one pixel.
 */
public final class SharpnessFilter extends BaseFragment {
    public SharpnessFilter(float value) {
        super(new StringDecoder(), null, 2, null);
        kotlin.LazyKt.lazy(SharpnessFilter$1.INSTANCE);
        this.setSharpness(value);
    }

    public final void setSharpness(float value) {
        UniformUploader.setUniform(this, value, "sharpness");
    }

    @Override
    public void resize(int width, int height) {
        // The reciprocals give one pixel's size in 0-to-1 texture units; for example, width 1080
        // gives about 0.000926, and a zero size gives float infinity rather than an exception.
        UniformUploader.setUniform(this, 1.0F / (float)width, "imageWidthFactor");
        UniformUploader.setUniform(this, 1.0F / (float)height, "imageHeightFactor");
    }

    /** The filter preview sets every adjustment by this one name. */
    public final void setValue(float value) {
        setSharpness(value);
    }
}
