package engine.gl.core.filter.animation;

import gles.render.core.filter.BaseFragment;

/** Two inputs: the second screened over the first. */
public class Animator2 extends BaseFragment {

    public Animator2() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        return blendShader("vec4(1.0 - (1.0 - a.rgb) * (1.0 - b.rgb), a.a)");
    }
}
