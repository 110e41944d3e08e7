/*
 * Blurs the input texture in a single pass with a cross-shaped Gaussian: 9 taps along x and 9
 * along y, each radius pixels apart. The shader's uniform locations are looked up once the program
 * exists. They are then set on every draw from the current size, so a resize needs no extra call.
 */
package app.core.filter.blur;

import android.content.Context;
import android.opengl.GLES20;

import app.gl.filter.SizeAwareFilter;

/**
 * The app's own blur: a Gaussian of the given sigma over taps radius texels apart, across and
 * down.
 */
public class GaussFilter extends SizeAwareFilter {

    public float radius;
    public float sigma;
    public int texelLocation;
    public int sigmaLocation;

    public GaussFilter(Context context, float radius, float sigma) {
        this.radius = radius;
        this.sigma = sigma;
    }

    @Override
    public String getFragmentShader() {
        // Tap i gets weight exp(-i²/(2σ²)). With σ = 2, i = 0 weighs 1 and i = 2 weighs about
        // 0.37. The centre is sampled by both axes, and total adds 2w per i, so the weights sum to
        // one. sigma must be non-zero for the weights to be defined.
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform vec2 u_Texel;\n"
                + "uniform float u_Sigma;\n"
                + "void main() {\n"
                + "    vec4 sum = vec4(0.0);\n"
                + "    float total = 0.0;\n"
                + "    for (float i = -4.0; i <= 4.0; i += 1.0) {\n"
                + "        float w = exp(-(i * i) / (2.0 * u_Sigma * u_Sigma));\n"
                + "        sum += w * texture2D(inputImageTexture, textureCoordinate + vec2(i * u_Texel.x, 0.0));\n"
                + "        sum += w * texture2D(inputImageTexture, textureCoordinate + vec2(0.0, i * u_Texel.y));\n"
                + "        total += 2.0 * w;\n"
                + "    }\n"
                + "    gl_FragColor = sum / total;\n"
                + "}\n";
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after the parent's init, since both come from programId.
        texelLocation = GLES20.glGetUniformLocation(programId, "u_Texel");
        sigmaLocation = GLES20.glGetUniformLocation(programId, "u_Sigma");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // The offset is radius over size in texture units. For example, radius 2 and width 1000
        // give 0.002, so tap ±4 lands 8 pixels away. A zero size gives offset 0, so every tap
        // reads the centre instead of an infinite offset.
        GLES20.glUniform2f(texelLocation, getWidth() > 0 ? radius / getWidth() : 0f,
                getHeight() > 0 ? radius / getHeight() : 0f);
        GLES20.glUniform1f(sigmaLocation, sigma);
    }
}
