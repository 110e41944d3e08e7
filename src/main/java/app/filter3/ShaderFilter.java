package app.filter3;

import app.gl.filter4.UniformUploader;

/** Vignette of the filter preview: darkening starts past innerRadius and reaches alpha at the corners. */
public final class ShaderFilter extends BaseFragment {
    public ShaderFilter(float innerRadius, float alpha) {
        super(new VignetteFilter(), null, 2, null);
        UniformUploader.setUniform(this, innerRadius, "innerRadius");
        setValue(alpha);
    }

    public final void setValue(float alpha) {
        UniformUploader.setUniform(this, alpha, "alpha");
    }
}
