package app.filter.gl;

import app.gl.filter.SizeAwareFilter;

import android.opengl.GLES20;

import app.graphics.StringTable;

public class ColorAdjustFilter
        extends SizeAwareFilter {
    public int contrastLocation;
    public int saturationLocation;
    public int brightnessLocation;

    /**
     * The setters only store these values. They reach the shader the next time onDraw runs.
     */
    public float contrast = 1.0f;
    public float brightness = 0.0f;
    public float saturation = 1.0f;

    @Override public String getFragmentShader() {
        return StringTable.colorAdjustFragmentShader2();
    }

    @Override public void onInit() {
        super.onInit();
        // Locations are looked up after the superclass step, using programId. A missing uniform gives -1,
        // and GL ignores glUniform1f on -1.
        saturationLocation = GLES20.glGetUniformLocation(programId, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(programId, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(programId, "u_Brightness");
    }

    @Override public void onDraw() {
        super.onDraw();

        // Uniforms are written after the superclass step, on every call, from the current field
        // values.
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }

    @Override public void release() {
        super.release();
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /** Lightens (above 0) or darkens (below 0) the picture by amount. */
    public void setAmount(float amount) {
        setBrightness(amount);
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
