/*
 * Builds an ImageLoader2 from a pass-through vertex shader and the fragment shader from
 * FragmentShaders, and feeds that shader a strength, a blur switch, the frame size, a direction
 * flag and a blur size as uniforms. onLocateUniforms finds the locations by name, and onInit sends
 * the clamped percent. onDrawPre re-sends the other five values before every draw, so changes to
 * those public fields apply on the next draw. percent reaches the shader only through setPercent.
 */
package app.cartoon.filter.download;

import android.content.Context;
import android.opengl.GLES20;

import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;

/**
 * 半高斯模糊
 */
public class HalfGaussianBlurFilter extends ImageLoader2 {
    /**
     * Pass-through vertex stage in GLSL ES 1.00 syntax: positions are used unchanged and the xy of
     * the texture coordinate is forwarded to the fragment stage.
     */
    public static final String vertexShader() {
        return "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";
    }

    public float percent = 0.7f;
    public int percentLocation;
    /**
     * 纹理宽度 uniform 位置
     */
    public int frameWidthLocation;
    /**
     * 纹理高度 uniform 位置
     */
    public int frameHeightLocation;

    public int needBlur = -1;
    public int needBlurLocation = -1;

    public int isVerticalBlur = 0;
    public int verticalBlurLocation = -1;
    public float blurSize = 1.0f;
    /**
     * Locations start at -1, and OpenGL ignores glUniform calls on location -1, which also covers
     * uniform names the fragment shader does not declare.
     */
    public int blurSizeLocation = -1;

    public HalfGaussianBlurFilter(Context context) {
        super("HalfGaussianBlur", vertexShader(),
                FragmentShaders.INSTANCE.halfBlurFragment());
    }

    @Override
    public void setPercent(float percent) {
        // Clamps to 0..1 before storing, so 1.3 is kept as 1.0 and -0.2 as 0.
        if (percent < 0f) {
            percent = 0f;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }
        this.percent = percent;
        setFloat(percentLocation, percent);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Sends the stored field once the program exists, so the shader starts with 0.7 unless the
        // field was changed.
        setPercent(percent);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onDrawPre() {
        GLES20.glUniform1i(needBlurLocation, needBlur);
        // Width and height come from the base class's outputWidth and outputHeight as integers,
        // and are refreshed on every draw so they follow size changes.
        GLES20.glUniform1i(frameWidthLocation, outputWidth);
        GLES20.glUniform1i(frameHeightLocation, outputHeight);
        GLES20.glUniform1i(verticalBlurLocation, isVerticalBlur);
        GLES20.glUniform1f(blurSizeLocation, blurSize);
    }

    @Override
    public void onLocateUniforms() {
        super.onLocateUniforms();
        percentLocation = GLES20.glGetUniformLocation(getProgram(), "uPercent");
        needBlurLocation = GLES20.glGetUniformLocation(getProgram(), "uNeedBlur");
        frameWidthLocation = GLES20.glGetUniformLocation(getProgram(), "uFrameWidth");
        frameHeightLocation = GLES20.glGetUniformLocation(getProgram(), "uFrameHeight");
        verticalBlurLocation = GLES20.glGetUniformLocation(getProgram(), "uIsVerticalBlur");
        blurSizeLocation = GLES20.glGetUniformLocation(getProgram(), "uBlurSize");
    }


}
