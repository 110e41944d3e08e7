package gl.render.core.filter.camera;

import gles.render.core.filter.BaseFragment;

/** Two layers: layer 1 laid over layer 0 by its alpha. */
public class LayerBlender extends BaseFragment {

    public LayerBlender() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        return blendShader("vec4(mix(a.rgb, b.rgb, b.a), max(a.a, b.a))");
    }
}
