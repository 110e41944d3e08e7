/*
 * Each setter only stores its value. Readiness is the one derived flag: setup or addFilter turns
 * it on, release turns it off, and clearAll leaves it alone.
 */
package app.camera.core.module.effects.render.event;

import android.content.Context;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import app.cartoon.filter.download.Filter;

/**
 * Stand-in for the camera preview's GL editing layer (no GPU here): it keeps the stickers, the
 * filter and its strength, and whether it is on, as the preview sets them; it draws nothing.
 */
public class EditRenderer {

    /**
     * getStickers returns this same list, so callers change the stickers through it.
     */
    public final List<Object> stickers = new ArrayList<>();
    public Filter filter;
    public float intensity = 1f;
    public boolean enabled = true;
    public boolean ready;
    /**
     * Stays -1 until setInputTexture gives a texture.
     */
    public int inputTexture = -1;
    public int mode;
    public int width;
    public int height;
    public int renderWidth;
    public int renderHeight;

    public void setup(Context context, int mode) {
        this.mode = mode;
        ready = true;
    }

    public void addFilter(Context context, Filter filter) {
        this.filter = filter;
        ready = true;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isReady() {
        return ready;
    }

    public List<Object> getStickers() {
        return stickers;
    }

    /**
     * Clears stickers and filter but keeps intensity, enabled, ready and the sizes.
     */
    public void clearAll() {
        stickers.clear();
        filter = null;
    }

    public void setInputTexture(int texture) {
        inputTexture = texture;
    }

    public void drawFrame(int texture, FloatBuffer vertexBuffer, FloatBuffer texBuffer) {
    }

    /**
     * The view size and the render size (setRenderSize) are kept as separate pairs.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderSize(int width, int height) {
        renderWidth = width;
        renderHeight = height;
    }

    /**
     * Only ready drops; stickers, filter and sizes remain, and a later setup or addFilter makes it
     * ready again.
     */
    public void release() {
        ready = false;
    }
}
