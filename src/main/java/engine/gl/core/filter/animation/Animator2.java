/*
 * Screen blend of two input textures: each colour channel becomes 1 − (1 − a)(1 − b), so the
 * result is never darker than either input.
 */
package engine.gl.core.filter.animation;

import gles.render.core.filter.BaseFragment;

/** Two inputs: the second screened over the first. */
public class Animator2 extends BaseFragment {

    public Animator2() {
        // Two slots: the stage draws only after both slot 0 and slot 1 (inputImageTexture2) have
        // sent a texture.
        super(2);
    }

    @Override
    public String getFragmentShader() {
        // Alpha comes from the first input only; a = 0.5 and b = 0.5 give 0.75.
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "void main() {\n"
                + "    vec4 a = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec4 b = texture2D(inputImageTexture2, textureCoordinate);\n"
                + "    gl_FragColor = vec4(1.0 - (1.0 - a.rgb) * (1.0 - b.rgb), a.a);\n"
                + "}\n";
    }
}
