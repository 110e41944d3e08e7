/*
 * Blur stage that averages texels along a cross centred on each pixel: onInit looks up the two
 * uniforms once the program exists, and each onDraw sets the tap limit and a per-axis step of
 * radius divided by the stage's current size in pixels.
 */
package engine.gl.core.filter.sprite;

import android.opengl.GLES20;

import app.gl.filter.SizeAwareFilter;

/**
 * The blur stage: averages samples + 1 taps on each side of a pixel, radius texels apart,
 * across and down.
 */
public class SpriteSheet extends SizeAwareFilter {

    public int samples;
    public float radius;
    public int samplesLocation;
    public int texelLocation;

    public SpriteSheet(int samples, float radius) {
        this.samples = samples;
        this.radius = radius;
    }

    @Override
    public String getFragmentShader() {
        // The loop has a fixed range of −8 to 8 and keeps taps with |i| ≤ u_Samples, so samples
        // above 7 widen nothing; the centre is read twice, once per axis, and n counts every tap.
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform vec2 u_Texel;\n"
                + "uniform float u_Samples;\n"
                + "void main() {\n"
                + "    vec4 sum = vec4(0.0);\n"
                + "    float n = 0.0;\n"
                + "    for (float i = -8.0; i <= 8.0; i += 1.0) {\n"
                + "        if (abs(i) <= u_Samples) {\n"
                + "            sum += texture2D(inputImageTexture, textureCoordinate + vec2(i * u_Texel.x, 0.0));\n"
                + "            sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, i * u_Texel.y));\n"
                + "            n += 2.0;\n"
                + "        }\n"
                + "    }\n"
                + "    gl_FragColor = sum / n;\n"
                + "}\n";
    }

    @Override
    public void onInit() {
        super.onInit();
        samplesLocation = GLES20.glGetUniformLocation(programId, "u_Samples");
        texelLocation = GLES20.glGetUniformLocation(programId, "u_Texel");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // With samples 3 the shader keeps i from −4 to 4: 9 taps per axis, 18 in all.
        GLES20.glUniform1f(samplesLocation, samples + 1);
        // Step in texture coordinates: radius 2 on a 400-wide image gives 0.005; a zero size gives
        // step 0 instead of dividing by zero.
        GLES20.glUniform2f(texelLocation, getWidth() > 0 ? radius / getWidth() : 0f,
                getHeight() > 0 ? radius / getHeight() : 0f);
    }
}
