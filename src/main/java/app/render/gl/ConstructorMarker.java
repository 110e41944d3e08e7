/*
 * Wraps OpenGL ES texture work: it creates 2D and 3D textures with nearest minification, linear
 * magnification and edge clamping, uploads a Bitmap into a 2D texture, allocates empty 2D storage
 * of a given size, and deletes textures. loadTexture chains create2DTexture and updateTexture, and
 * every call needs a current GL context on the calling thread.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.opengl.GLES31;
import android.opengl.GLUtils;
import android.util.Log;

public final class ConstructorMarker {

    public static final ConstructorMarker INSTANCE = new ConstructorMarker();

    public static final boolean DEBUG = false;

    public static /* synthetic */ void updateTexture$default(ConstructorMarker utils, int i2, Bitmap bitmap, boolean z, int i3, Object obj) {
        // Bit 4 marks the third argument as omitted, so it falls back to false and the texture is
        // left bound after upload.
        if ((i3 & 4) != 0) {
            z = false;
        }
        utils.updateTexture(i2, bitmap, z);
    }

    public final void updateTexture(int texId, Bitmap bitmap, boolean noRecycle) {
        // A null or recycled bitmap uploads nothing; the log calls only run when DEBUG is true.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                GLES31.glBindTexture(3553, texId);
                // Level 0 upload, with GLUtils taking internal format, size and type from the
                // bitmap itself.
                GLUtils.texImage2D(3553, 0, bitmap, 0);
                // Only this path unbinds; when noRecycle is false the texture stays bound to
                // GL_TEXTURE_2D for the caller.
                if (noRecycle) {
                    GLES31.glBindTexture(3553, 0);
                    return;
                }
                return;
            }
            if (DEBUG) {
                Log.e("shiyang", "shiyang updateTexture bitmap is null");
                return;
            }
            return;
        }
        if (DEBUG) {
            Log.e("shiyang", "shiyang updateTexture bitmap is null");
        }
    }

    // 32879 = GL_TEXTURE_3D; nearest min filter, linear mag filter, clamp to edge on all axes
    public final int create3DTexture() {
        int[] iArr = new int[1];
        GLES31.glGenTextures(1, iArr, 0);
        // Each step passes its own code, 111 through 888, to checkGlErrorCode so an error can be
        // traced to that step.
        GlUtil.INSTANCE.checkGlErrorCode(111);
        GLES31.glBindTexture(32879, iArr[0]);
        GlUtil.INSTANCE.checkGlErrorCode(222);
        GLES31.glTexParameteri(32879, 10241, 9728);
        GlUtil.INSTANCE.checkGlErrorCode(333);
        GLES31.glTexParameteri(32879, 10240, 9729);
        GlUtil.INSTANCE.checkGlErrorCode(444);
        GLES31.glTexParameteri(32879, 10242, 33071);
        GlUtil.INSTANCE.checkGlErrorCode(555);
        GLES31.glTexParameteri(32879, 10243, 33071);
        GlUtil.INSTANCE.checkGlErrorCode(666);
        GLES31.glTexParameteri(32879, 32882, 33071);
        GlUtil.INSTANCE.checkGlErrorCode(777);
        GLES31.glBindTexture(32879, 0);
        GlUtil.INSTANCE.checkGlErrorCode(888);
        return iArr[0];
    }

    // 3553 = GL_TEXTURE_2D
    public final int create2DTexture() {
        // Same settings as create3DTexture through the float variant, minus the R-axis wrap that
        // 2D textures lack, so the step tagged 777 has no counterpart here.
        int[] iArr = new int[1];
        GLES31.glGenTextures(1, iArr, 0);
        GlUtil.INSTANCE.checkGlErrorCode(111);
        GLES31.glBindTexture(3553, iArr[0]);
        GlUtil.INSTANCE.checkGlErrorCode(222);
        GLES31.glTexParameterf(3553, 10241, 9728.0f);
        GlUtil.INSTANCE.checkGlErrorCode(333);
        GLES31.glTexParameterf(3553, 10240, 9729.0f);
        GlUtil.INSTANCE.checkGlErrorCode(444);
        GLES31.glTexParameterf(3553, 10242, 33071.0f);
        GlUtil.INSTANCE.checkGlErrorCode(555);
        GLES31.glTexParameterf(3553, 10243, 33071.0f);
        GlUtil.INSTANCE.checkGlErrorCode(666);
        GLES31.glBindTexture(3553, 0);
        GlUtil.INSTANCE.checkGlErrorCode(888);
        return iArr[0];
    }

    /** A new 2D texture holding the bitmap; the bitmap stays the caller's. */
    public final int loadTexture(Bitmap bitmap) {
        int texId = create2DTexture();
        // Passing true unbinds afterward; with a null or recycled bitmap the returned id still
        // names a texture holding no image.
        updateTexture(texId, bitmap, true);
        return texId;
    }

    public final void deleteTexture(int texId) {
        GLES31.glDeleteTextures(1, new int[]{texId}, 0);
    }

    public final void updateTextureBySize(int texId, int width, int height, int format) {
        if (texId >= 0) {
            GLES31.glBindTexture(3553, texId);
            // format serves as both internal and pixel format, 5121 is GL_UNSIGNED_BYTE, and null
            // data reserves storage without filling it; the texture stays bound.
            GLES31.glTexImage2D(3553, 0, format, width, height, 0, format, 5121, null);
        } else if (DEBUG) {
            Log.e("shiyang", "shiyang PUGLTextureUtils updateTextureBySize tex id < 0");
        }
    }
}
