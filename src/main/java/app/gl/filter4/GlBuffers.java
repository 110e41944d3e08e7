/*
 * Helpers for feeding OpenGL ES 2.0: direct native-order buffers built from Java arrays, 2D
 * projection and texture matrices, and a cached texture size limit.
 */
package app.gl.filter4;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.filter.math.Direction;
import app.filter.math.Matrix2D;
import app.filter.math.OrientationUtils;
import app.filter.math.Size2;

public final class GlBuffers {
    public static final GlBuffers INSTANCE = new GlBuffers();

    /**
     * Null until the first getMaxTextureSize call; being static, it is shared by every caller.
     */
    public static Integer cachedMaxTextureSize;

    public final ShortBuffer createShortBuffer(short[] values) {
        // Two bytes per short, in direct native-order memory that GL reads as is; the position
        // goes back to 0 after put so GL starts at the first value.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.put(values);
        ((Buffer) shortBuffer).position(0);
        return shortBuffer;
    }

    public final Matrix2D createOrientedTextureMatrix(Direction textureOrientation, boolean flipped) {
        Size2 unitSize = new Size2(1f, 1f);
        // A 1 by 1 size keeps the orientation transform in unit texture space.
        return OrientationUtils.selectTransform(textureOrientation, flipped).toMatrix(unitSize);
    }

    public final Matrix2D createTextureMatrix(Size2 textureSize) {
        return new Matrix2D(
                textureSize.getWidth() * 0.5f, 0f, 0f, textureSize.getHeight() * -0.5f,
                textureSize.getWidth() * 0.5f, textureSize.getHeight() * 0.5f
        );
    }

    // Queried from GL once, then served from the cache.
    public final int getMaxTextureSize() {
        // The first call needs a current GL context on the calling thread, since the query goes to
        // that context.
        if (cachedMaxTextureSize == null) {
            int[] buffer = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, buffer, 0);
            cachedMaxTextureSize = buffer[0];
        }
        return cachedMaxTextureSize;
    }

    public final FloatBuffer createFloatBuffer(float[] values) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(values);
        ((Buffer) floatBuffer).position(0);
        return floatBuffer;
    }

    public final Matrix2D createProjectionMatrix(Size2 renderSize) {
        // For a 100 by 50 render size the scales are 0.02 and -0.04, with offsets -1 and 1; the
        // negative height scale flips y.
        return new Matrix2D(
                2f / renderSize.getWidth(), 0f, 0f, -2 / renderSize.getHeight(),
                -1f, 1f
        );
    }
}
