package app.filter.gl;

import android.opengl.GLES20;

import app.editor.common.util.ShaderCode;

public class ColorAdjustFilter
        extends ubaeubaaubaeubb8ubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95 {
    public int contrastLocation;
    public int saturationLocation;
    public int brightnessLocation;

    /**
     * The setters only store these values. They reach the shader the next time னாேஸரஸடபா runs.
     */
    public float contrast = 1.0f;
    public float brightness = 0.0f;
    public float saturation = 1.0f;

    @Override public String ர்() {
        return ShaderCode.colorAdjust();
    }

    @Override public void னட() {
        super.னட();
        // Locations are looked up after the superclass step, using ர். A missing uniform gives -1,
        // and GL ignores glUniform1f on -1.
        saturationLocation = GLES20.glGetUniformLocation(ர், "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(ர், "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(ர், "u_Brightness");
    }

    @Override public void னாேஸரஸடபா() {
        super.னாேஸரஸடபா();

        // Uniforms are written after the superclass step, on every call, from the current field
        // values.
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }

    @Override public void ம்்ரா() {
        super.ம்்ரா();
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
