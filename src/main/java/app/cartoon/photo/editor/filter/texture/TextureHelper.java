/*
 * Creates and fills the OpenGL ES 3.0 3D texture of a colour table; both calls need a current GLES
 * 3 context on the calling thread, and each leaves the texture bound.
 */
package app.cartoon.photo.editor.filter.texture;

import android.opengl.GLES30;

import java.nio.ByteBuffer;

/**
 * The 3D texture of a filter's colour table.
 */
public final class TextureHelper {

    private TextureHelper() {
    }

    public static int createTexture() {
        int[] ids = new int[1];
        GLES30.glGenTextures(1, ids, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, ids[0]);
        // Linear filtering blends between neighbouring table cells, and clamping keeps lookups at
        // 0 and 1 on the edge cells.
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES30.GL_TEXTURE_WRAP_R, GLES30.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /** Uploads an n*n*n RGB table (3 bytes a cell) to the 3D texture. */
    public static void uploadTexture(int textureId, byte[] bytes) {
        // The edge length comes back from the byte count: 107811 / 3 = 35937, whose cube root is
        // 33; rounding absorbs cbrt's float error.
        int size = Math.round((float) Math.cbrt(bytes.length / 3.0));
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, textureId);
        GLES30.glTexImage3D(GLES30.GL_TEXTURE_3D, 0, GLES30.GL_RGB8, size, size, size, 0,
                GLES30.GL_RGB, GLES30.GL_UNSIGNED_BYTE, ByteBuffer.wrap(bytes));
    }
}
