/*
 * Saturation stage that mixes each pixel between its grey luminance and its own colour by value;
 * setValue may change the strength at any time, and the next onDraw uploads it.
 */
package gles.render.core.filter.mix;

import android.opengl.GLES20;

import app.gl.filter.SizeAwareFilter;

/**
 * Saturation stage: value 1 keeps the colours, 0 turns them grey, above 1 makes them stronger.
 */
public class Pivot extends SizeAwareFilter {

    public float value;
    public int valueLocation;

    public Pivot(float value) {
        this.value = value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String getFragmentShader() {
        // With value 2, a channel at 0.6 whose pixel has luminance 0.5 becomes 0.5 + 2 × 0.1 =
        // 0.7; the clamp keeps strong values inside 0 to 1.
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform float u_Value;\n"
                + "void main() {\n"
                + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    float l = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
                + "    gl_FragColor = vec4(clamp(mix(vec3(l), c.rgb, u_Value), 0.0, 1.0), c.a);\n"
                + "}\n";
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(programId, "u_Value");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(valueLocation, value);
    }
}
