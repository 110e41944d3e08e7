/*
 * Wraps one off-screen OpenGL ES 2.0 render target whose color output lands in a texture, so one
 * pass can render into it and a later pass can sample the result. The constructor and update call
 * initialize, which generates the framebuffer, renderbuffer and texture names into the one-element
 * id arrays and attaches them. release deletes those names and drops the cached Texture. draw and
 * clear bind this framebuffer, set the viewport to its size, then unbind to the default
 * framebuffer, and every method issuing GL calls needs a current GL context.
 */
package app.gl.filter4;

import android.opengl.GLES20;
import android.util.Log;

import app.filter.core.DebugFlags;
import app.filter.math.Direction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Framebuffer {

    public int width;

    public int height;

    public Texture texture;

    public final int[] framebufferIds = new int[1];

    public final int[] textureIds = new int[1];

    public final int[] renderbufferIds = new int[1];

    public Framebuffer(int width, int height) {
        this.width = width;
        this.height = height;
        initialize();
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getRenderbufferId() {
        return this.renderbufferIds[0];
    }

    public final int getTextureId() {
        return this.textureIds[0];
    }

    public final int getFramebufferId() {
        return this.framebufferIds[0];
    }

    /**
     * Built lazily from the current texture id and size, then cached until release clears it, so
     * after update(800, 600) the next call yields a new 800 by 600 Texture with the new id.
     */
    public final Texture getTexture() {
        if (this.texture == null) {
            this.texture = new Texture(getTextureId(), new TextureInfo(this.width, this.height, Direction.UP));
        }
        Texture texture = this.texture;
        return texture;
    }

    public final void setSlot(int i) {
    }

    public final void clear(float r, float g, float b, float a) {
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glBindFramebuffer(36160, getFramebufferId());
        GLES20.glColorMask(true, true, true, true);
        GLES20.glClearColor(r, g, b, a);
        GLES20.glClear(16640);
        GLES20.glViewport(0, 0, this.width, this.height);
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    /**
     * Sizes are stored before initialize reads them, and release must come first because
     * initialize writes new names into the same arrays, so releasing afterwards would delete the
     * fresh objects.
     */
    public final void update(int width, int height) {
        this.width = width;
        this.height = height;
        release();
        initialize();
    }

    public final void release() {
        GLES20.glDeleteTextures(1, this.textureIds, 0);
        GLES20.glDeleteRenderbuffers(1, this.renderbufferIds, 0);
        GLES20.glDeleteFramebuffers(1, this.framebufferIds, 0);
        this.texture = null;
    }

    /**
     * The caller's drawing runs while this framebuffer is bound with blending on and the viewport
     * covering it, and with clearFirst the target is first cleared to opaque white. Unbinding
     * afterwards sends later drawing back to the default framebuffer.
     */
    public final void draw(boolean clearFirst, Function0<Unit> draw) {
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glBindFramebuffer(36160, getFramebufferId());
        if (clearFirst) {
            GLES20.glColorMask(true, true, true, true);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            GLES20.glClear(16640);
        }
        GLES20.glViewport(0, 0, this.width, this.height);
        draw.invoke();
        GLES20.glBindTexture(3553, 0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    /* Creates the framebuffer with a color texture and a depth renderbuffer. */
    public final void initialize() {
        int[] limit = new int[1];
        GLES20.glGetIntegerv(3379, limit, 0);
        if (DebugFlags.isDebug()) {
            Log.i("info", "max texture size: " + limit[0]);
        }
        GLES20.glGetIntegerv(34024, limit, 0);
        if (DebugFlags.isDebug()) {
            Log.i("info", "max renderbuffer size: " + limit[0]);
        }
        // Because the array is reused, limit now holds only the second query's result, so sizes
        // are checked against that value: a width of 5000 against a limit of 4096 throws before
        // any GL object is created.
        if (this.width > limit[0] || this.height > limit[0]) {
            throw new IllegalArgumentException("GL_MAX_RENDERBUFFER_SIZE " + limit[0]);
        }
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
        GLES20.glGenRenderbuffers(1, this.renderbufferIds, 0);
        GLES20.glBindRenderbuffer(36161, getRenderbufferId());
        GLES20.glRenderbufferStorage(36161, 33189, this.width, this.height);
        GLES20.glBindRenderbuffer(36161, 0);
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glBindTexture(3553, getTextureId());
        GLES20.glTexImage2D(3553, 0, 6408, this.width, this.height, 0, 6408, 5121, null);
        GLES20.glTexParameterf(3553, 10241, 9728.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameterf(3553, 10242, 33071.0f);
        GLES20.glTexParameterf(3553, 10243, 33071.0f);
        GLES20.glBindFramebuffer(36160, getFramebufferId());
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, getTextureId(), 0);
        GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, getRenderbufferId());
        GLES20.glBindFramebuffer(36160, 0);
    }
}
