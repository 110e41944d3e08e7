/*
 * Wraps the framebuffer object lifecycle: create, attach a 2D texture as color target, clear, and
 * delete together with its texture. Each method that binds a framebuffer restores the default
 * framebuffer 0 before returning.
 */
package app.render.gl;

import android.opengl.GLES31;

public final class EventTracker {

    public static final EventTracker INSTANCE = new EventTracker();

    public final int createFramebuffer() {
        int[] iArr = new int[1];
        GLES31.glGenFramebuffers(1, iArr, 0);
        GlUtil config = GlUtil.INSTANCE;
        GlUtil.checkGlError("glGenFramebuffers");
        return iArr[0];
    }

    public final void deleteFramebuffer(int fid, int tid) {
        // Deletes the attached texture first and then the framebuffer, so tid must not be used
        // again after this call.
        GLES31.glDeleteTextures(1, new int[]{tid}, 0);
        GlUtil config = GlUtil.INSTANCE;
        GlUtil.checkGlError("glDeleteTextures");
        GLES31.glDeleteFramebuffers(1, new int[]{fid}, 0);
        GlUtil config2 = GlUtil.INSTANCE;
        GlUtil.checkGlError("glDeleteFramebuffers");
    }

    // 36160 = GL_FRAMEBUFFER, 17664 = GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT
    public final void clear(int fid, float r, float g, float b, float a) {
        GLES31.glBindFramebuffer(36160, fid);
        GLES31.glClearColor(r, g, b, a);
        // Clears whatever fid has attached; a framebuffer with no depth attachment simply ignores
        // the depth bit.
        GLES31.glClear(17664);
        GLES31.glBindFramebuffer(36160, 0);
    }

    // attaches the 2D texture as color attachment 0 (36064)
    public final void attachTexture(int fid, int tid) {
        GLES31.glBindFramebuffer(36160, fid);
        GlUtil config = GlUtil.INSTANCE;
        GlUtil.checkGlError("glBindFramebuffer");
        // Mipmap level 0 of tid becomes the render target; the texture needs storage first, e.g.
        // from updateTextureBySize.
        GLES31.glFramebufferTexture2D(36160, 36064, 3553, tid, 0);
        GlUtil config2 = GlUtil.INSTANCE;
        GlUtil.checkGlError("glFramebufferTexture2D");
        GLES31.glBindFramebuffer(36160, 0);
        GlUtil config3 = GlUtil.INSTANCE;
        GlUtil.checkGlError("glBindFramebuffer 0");
    }

    public static /* synthetic */ void clear$default(EventTracker tracker, int i, float f, float f2, float f3, float f4, int i2, Object obj) {
        // Bits 2 to 16 default red, green, blue and alpha to 0, giving transparent black, while
        // the framebuffer id has no default.
        if ((i2 & 2) != 0) {
            f = 0.0f;
        }
        if ((i2 & 4) != 0) {
            f2 = 0.0f;
        }
        if ((i2 & 8) != 0) {
            f3 = 0.0f;
        }
        if ((i2 & 16) != 0) {
            f4 = 0.0f;
        }
        tracker.clear(i, f, f2, f3, f4);
    }
}
