/*
 * Stand-in for the GL filter base class of the video engine's effect groups, which is in no file. There is no GPU
 * here: it compiles no shader (the shader paths are kept), draws nothing and hands its input texture on as its
 * output; it keeps the size and matrix it is given. Each filter gets its own layer id.
 */
package app.gl.scene.group.effect;

import android.content.res.Resources;

import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoader2 {
    private static final AtomicInteger lastLayerId = new AtomicInteger();

    /** The resources the filter's shaders would be read from. */
    public final Resources attemptCount;
    public final String vertexShader;
    public final String fragmentShader;
    public int width;
    public int height;
    public float[] transform;
    private final int layerId = lastLayerId.incrementAndGet();

    public ImageLoader2(Resources resources, String vertexShader, String fragmentShader) {
        this.attemptCount = resources;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        initialize();
    }

    public ImageLoader2(Resources resources) {
        this(resources, null, null);
    }

    public void initialize() {
    }

    public void create() {
    }

    public void destroy() {
    }

    public void setSize(int width, int height) {
        onSizeChanged(width, height);
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMatrix(float[] matrix) {
        this.transform = matrix;
    }

    public int process(int texture) {
        return texture;
    }

    public void draw(int texture) {
    }

    public void onDraw(int texture) {
        draw(texture);
    }

    public int getLayerId() {
        return layerId;
    }
}
