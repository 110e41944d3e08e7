package gles.render.core.filter.blend;

import gles.render.core.filter.BaseFragment;

/** Two inputs: the first multiplied by the second. */
public class Camera2 extends BaseFragment {

    public Camera2() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        return blendShader("vec4(a.rgb * b.rgb, a.a)");
    }
}
