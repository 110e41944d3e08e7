package app.filter.media.ui.common.base.util;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;

/**
 * A group of photo filters drawn one after another: each draws the previous one's output (through
 * two framebuffers in turn), the last into the bound target. Groups inside the group are drawn
 * with their own filters in place (updateItems flattens them).
 */
public abstract class AppContext extends ImageLoader2 {

    public static final String PASS_VERTEX = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}\n";
    public static final String PASS_FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";

    public final List<ImageLoader2> items = new ArrayList<>();
    public final List<ImageLoader2> drawOrder = new ArrayList<>();
    public int[] frameBuffers;
    public int[] frameTextures;
    /** Set when the filters changed; the framebuffers follow the filters at the next draw. */
    public boolean changed;

    public AppContext() {
        super("group", PASS_VERTEX, PASS_FRAGMENT);
    }

    public List<ImageLoader2> getItems() {
        return items;
    }

    public void addItem(ImageLoader2 item) {
        if (item != null) {
            items.add(item);
        }
    }

    /** Rebuilds the draw order from the items, groups expanded into their own filters. */
    public void updateItems() {
        drawOrder.clear();
        for (ImageLoader2 item : items) {
            if (item instanceof AppContext) {
                AppContext group = (AppContext) item;
                group.updateItems();
                drawOrder.addAll(group.drawOrder);
            } else {
                drawOrder.add(item);
            }
        }
    }

    public void notifyChanged() {
        changed = true;
    }

    /** A download's progress and state, handed to each filter of the group. */
    public abstract void onProgressChanged(int progress, int status);

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        for (ImageLoader2 item : items) {
            item.onOutputSizeChanged(width, height);
        }
        changed = true;
    }

    @Override
    public void draw(int textureId) {
        if (changed) {
            releaseFrameBuffers();
            changed = false;
        }
        if (drawOrder.isEmpty()) {
            super.draw(textureId);
            return;
        }
        if (frameBuffers == null && drawOrder.size() > 1) {
            createFrameBuffers();
        }
        int[] target = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int input = textureId;
        for (int i = 0; i < drawOrder.size(); i++) {
            boolean last = i == drawOrder.size() - 1;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? target[0] : frameBuffers[i % 2]);
            drawOrder.get(i).draw(input);
            if (!last) {
                input = frameTextures[i % 2];
            }
        }
    }

    public void createFrameBuffers() {
        frameBuffers = new int[2];
        frameTextures = new int[2];
        GLES20.glGenFramebuffers(2, frameBuffers, 0);
        GLES20.glGenTextures(2, frameTextures, 0);
        for (int i = 0; i < 2; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameTextures[i], 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void releaseFrameBuffers() {
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(2, frameBuffers, 0);
            GLES20.glDeleteTextures(2, frameTextures, 0);
            frameBuffers = null;
            frameTextures = null;
        }
    }

    @Override
    public void onDestroy() {
        for (ImageLoader2 item : items) {
            item.onDestroy();
        }
        super.onDestroy();
    }
}
