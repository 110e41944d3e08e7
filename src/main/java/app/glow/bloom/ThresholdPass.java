/*
 * Runs a threshold shader chosen by mode and feeds it two float uniforms. onInit looks up their
 * locations once the program exists, and onDraw uploads the current field values on every draw.
 * Changing intensity or threshold therefore takes effect on the next draw without a rebuild.
 */
package app.glow.bloom;

import android.opengl.GLES20;

import app.editor.render.util.ShaderSources;
import app.gl.filter.SizeAwareFilter;

public class ThresholdPass extends SizeAwareFilter {
    public float intensity;
    public float threshold;
    public int mode;
    public int uniformIntensityLocation;
    public int uniformThresholdLocation;

    public ThresholdPass(int mode, float intensity, float threshold) {
        this.intensity = intensity;
        this.mode = mode;
        this.threshold = threshold;
    }

    @Override
    public String getKey() {
        return ShaderSources.thresholdShader(mode);
    }

    @Override
    public void onInit() {
        super.onInit();
        // This needs programId, so it runs after super.onInit; a missing uniform yields -1, which
        // later glUniform1f calls ignore.
        uniformIntensityLocation = GLES20.glGetUniformLocation(programId, "u_Intensity");
        uniformThresholdLocation = GLES20.glGetUniformLocation(programId, "u_Threshold");
    }

    @Override
    public void onDraw() {
        super.onDraw();
        // These are set after super.onDraw, once the program is presumably bound.
        GLES20.glUniform1f(uniformIntensityLocation, intensity);
        GLES20.glUniform1f(uniformThresholdLocation, threshold);
    }
}
