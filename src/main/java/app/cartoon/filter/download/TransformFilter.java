/*
 * Stores layout and crop values for a rounded-frame shader and uploads them as uniforms before
 * each draw. Callers change the public fields or setters at any time, and onInit resolves uniform
 * locations from the program. onDrawPre then pushes the stored values, so a change shows on the
 * next draw. The radius is not set by callers but derived from view width and bottom padding on
 * every draw.
 */
package app.cartoon.filter.download;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import app.cartoon.filter.filter.filter.download.StickerView;
import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;

/**
 * Shader filter that sends view size, gaps, bottom padding, crop bounds, transition flag and
 * corner radius to its uniforms. The setters only store values, and nothing reaches the GPU until
 * onDrawPre.
 */
public final class TransformFilter extends ImageLoader2 {

    public int gapX, gapY;
    public float scale = 1.0f;
    /**
     * Defaults span the full 0 to 1 range on both axes: left 0, right 1, bottom 0, top 1.
     */
    public float cropLeft, cropRight = 1.0f, cropTop = 1.0f, cropBottom;

    public int viewWidth, viewHeight;
    /**
     * A location of -1 means not yet resolved or not found in the shader, and GLES20 silently
     * ignores uniform uploads to -1, so draws before onInit upload nothing.
     */
    public int viewWidthLocation = -1;
    public int viewHeightLocation = -1;
    public int gapXLocation = -1;
    public int gapYLocation = -1;
    public int cropLeftLocation = -1;
    public int cropRightLocation = -1;
    public int cropBottomLocation = -1;
    public int cropTopLocation = -1;
    public int bottomPadding = 0;
    public int bottomPaddingLocation = -1;
    /**
     * Starts at 1 and is sent as an int uniform, not a boolean.
     */
    public int inTransition = 1;
    public int inTransitionLocation = -1;
    /**
     * Overwritten in every onDrawPre, so assigning it from outside has no lasting effect.
     */
    public int radius = 0;
    public int radiusLocation = -1;

    public boolean debug;


    public TransformFilter(final Context context) {
        // The filter name and both shader sources come from StickerView.INSTANCE and are handed to
        // the parent unchanged.
        super("TransformB", StickerView.INSTANCE.getVertexShader(), StickerView.INSTANCE.getDirtyRoundedFrameShader());
    }

    public final void setGapX(int value) {
        this.gapX = value;
    }

    public final void setGapY(int value) {
        this.gapY = value;
    }

    public final void setViewWidth(int value) {
        this.viewWidth = value;
    }

    public final void setViewHeight(int value) {
        this.viewHeight = value;
    }

    public final void setBottomPadding(int value) {
        this.bottomPadding = value;
    }

    public final void setInTransition(int value) {
        this.inTransition = value;
    }

    public final void setCropLeft(float value) {
        this.cropLeft = value;
    }

    public final void setCropRight(float value) {
        this.cropRight = value;
    }

    public final void setCropTop(float value) {
        this.cropTop = value;
    }

    public final void setCropBottom(float value) {
        this.cropBottom = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    @Override
    public void onInit() {
        // Parent setup runs first, and every lookup below queries getProgram(); a location is only
        // valid for the program it came from.
        super.onInit();
        viewWidthLocation = GLES20.glGetUniformLocation(getProgram(), "uViewWidth");
        viewHeightLocation = GLES20.glGetUniformLocation(getProgram(), "uViewHeight");
        gapXLocation = GLES20.glGetUniformLocation(getProgram(), "uGapX");
        gapYLocation = GLES20.glGetUniformLocation(getProgram(), "uGapY");
        bottomPaddingLocation = GLES20.glGetUniformLocation(getProgram(), "uBottomPadding");
        cropLeftLocation = GLES20.glGetUniformLocation(getProgram(), "uCropLeft");
        cropRightLocation = GLES20.glGetUniformLocation(getProgram(), "uCropRight");
        cropBottomLocation = GLES20.glGetUniformLocation(getProgram(), "uCropBottom");
        cropTopLocation = GLES20.glGetUniformLocation(getProgram(), "uCropTop");
        // These locations are looked up but never stored.
        GLES20.glGetUniformLocation(getProgram(), "uTranslateX");
        GLES20.glGetUniformLocation(getProgram(), "uTranslateX");
        GLES20.glGetUniformLocation(getProgram(), "uTranslateY");
        GLES20.glGetUniformLocation(getProgram(), "uOffsetX");
        GLES20.glGetUniformLocation(getProgram(), "uOffsetY");
        // Resolved like the others, so a shader that lacks either name leaves -1 and that upload
        // is skipped.
        inTransitionLocation = GLES20.glGetUniformLocation(getProgram(), "uInTransition");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "uRadius");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // Only delegates; the view size used by the shader comes from the setters, not from this
        // output size.
        super.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDrawPre() {
        // glUniform writes to the currently bound program, so this relies on being called while
        // this filter's program is in use.
        GLES20.glUniform1i(viewWidthLocation, viewWidth);
        GLES20.glUniform1i(viewHeightLocation, viewHeight);
        GLES20.glUniform1i(gapXLocation, gapX);
        GLES20.glUniform1i(gapYLocation, gapY);
        GLES20.glUniform1i(bottomPaddingLocation, bottomPadding);
        // Crop bounds go up as floats, while sizes, gaps and padding go up as ints.
        GLES20.glUniform1f(cropLeftLocation, cropLeft);
        GLES20.glUniform1f(cropRightLocation, cropRight);
        GLES20.glUniform1f(cropBottomLocation, cropBottom);
        GLES20.glUniform1f(cropTopLocation, cropTop);
        // Corner radius is 5% of the view width, used only when there is a bottom padding.
        radius = bottomPadding == 0 ? 0 : (int) (0.05f * viewWidth);
        GLES20.glUniform1i(radiusLocation, radius);
        GLES20.glUniform1i(inTransitionLocation, inTransition);
    }

    @Override
    public void onDestroy() {
        // The log line is written only when debug is set; parent cleanup runs either way.
        if (debug) {
            Log.e("devtrace", "devtrace Transform destroyFramebuffers");
        }
        super.onDestroy();
    }
}
