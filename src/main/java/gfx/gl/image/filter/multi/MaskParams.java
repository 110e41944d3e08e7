package gfx.gl.image.filter.multi;

import gles.render.core.filter.BaseFragment;

/** Two inputs: the first, shown where the second (the mask) is opaque. */
public class MaskParams extends BaseFragment {

    public MaskParams() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        return blendShader("vec4(a.rgb, a.a * b.a)");
    }
}
