package gl.render.core.filter.camera;

import gles.render.core.filter.BaseFragment;

/** Two layers: layer 1 laid over layer 0 by its alpha. */
public class LayerBlender extends BaseFragment {

    public LayerBlender() {
        super(2);
    }

    @Override
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "void main() {\n"
                + "    vec4 a = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec4 b = texture2D(inputImageTexture2, textureCoordinate);\n"
                + "    gl_FragColor = vec4(mix(a.rgb, b.rgb, b.a), max(a.a, b.a));\n"
                + "}\n";
    }
}
