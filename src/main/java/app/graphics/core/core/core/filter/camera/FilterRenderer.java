package app.graphics.core.core.core.filter.camera;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * Stand-in for the camera preview's GL filter renderer (no GPU here): it keeps the sizes and the
 * camera texture's transform that the preview hands it, draws nothing, and hands the camera
 * texture on unchanged as its result.
 */
public class FilterRenderer {

    public final Context context;
    public final float[] transform = new float[16];
    public int width;
    public int height;
    public int viewportWidth;
    public int viewportHeight;
    public boolean initialized;

    public FilterRenderer(Context context) {
        this.context = context;
    }

    public void init() {
        initialized = true;
    }

    public void updateTransform(float[] matrix) {
        System.arraycopy(matrix, 0, transform, 0, Math.min(matrix.length, transform.length));
    }

    public void drawFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
    }

    /** The texture holding the filtered frame: here the camera texture itself. */
    public int process(int textureId) {
        return textureId;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setViewport(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void release() {
        initialized = false;
    }
}
