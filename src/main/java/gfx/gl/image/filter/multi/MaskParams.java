package gfx.gl.image.filter.multi;

import gles.render.core.filter.BaseFragment;

/** Two inputs: the first, shown where the second (the mask) is opaque. */
public class MaskParams extends BaseFragment {

    public MaskParams() {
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
                + "    gl_FragColor = vec4(a.rgb, a.a * b.a);\n"
                + "}\n";
    }
}
