package app.gl.filter4;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws a full-screen quad mesh by calling OpenGL directly.
 */
public final class FullScreenQuad {

  /**
   * The vertex coordinates for the full-screen quad.
   * These coordinates are defined in normalized device coordinates (NDC), ranging from -1 to 1.
   */
  public static final float[] VERTEX_COORDS = new float[]{
      -1.0f,  1.0f, 0.0f, // Top-left
       1.0f,  1.0f, 0.0f, // Top-right
      -1.0f, -1.0f, 0.0f, // Bottom-left
       1.0f, -1.0f, 0.0f  // Bottom-right
  };

  /**
   * The standard texture coordinates for the full-screen quad.
   * These coordinates map the texture to the screen without any vertical flipping.
   */
  public static final float[] TEX_COORDS = new float[]{
      0.0f, 1.0f, // Corresponds to vertex top-left (-1, 1)
      1.0f, 1.0f, // Corresponds to vertex top-right (1, 1)
      0.0f, 0.0f, // Corresponds to vertex bottom-left (-1, -1)
      1.0f, 0.0f  // Corresponds to vertex bottom-right (1, -1)
  };

  /**
   * The second set of texture coordinates for the full-screen quad,
   * bound to the shader's third attribute. Its values equal TEX_COORDS.
   */
  public static final float[] FLIPPED_TEX_COORDS = new float[]{
      0.0f, 1.0f, // Corresponds to vertex top-left (-1, 1)
      1.0f, 1.0f, // Corresponds to vertex top-right (1, 1)
      0.0f, 0.0f, // Corresponds to vertex bottom-left (-1, -1)
      1.0f, 0.0f  // Corresponds to vertex bottom-right (1, -1)
  };

  /**
   * The index buffer for the full-screen quad.
   * These indices define the two triangles that make up the quad.
   */
  public static final short[] INDICES = new short[]{
      0, 1, 2, // First triangle (top-left, top-right, bottom-left)
      1, 3, 2  // Second triangle (top-right, bottom-right, bottom-left)
  };

  /**
   * GL buffer names filled in by init; they stay 0 until init runs.
   */
  public int vboVertexId;
  public int vboTexCoordId;
  public int vboFlippedTexCoordId;
  public int vboIndexId;

  public FloatBuffer vertexBuffer;
  public FloatBuffer texCoordBuffer;
  public FloatBuffer flippedTexCoordBuffer;
  public ShortBuffer indexBuffer;

  public int vertexBufferSize;
  public int texCoordBufferSize;
  public int flippedTexCoordBufferSize;
  public int indexBufferSize;

  public FullScreenQuad() {
    super();
    vertexBuffer = GlBuffers.INSTANCE.createFloatBuffer(VERTEX_COORDS);
    texCoordBuffer = GlBuffers.INSTANCE.createFloatBuffer(TEX_COORDS);
    flippedTexCoordBuffer = GlBuffers.INSTANCE.createFloatBuffer(FLIPPED_TEX_COORDS);
    indexBuffer = GlBuffers.INSTANCE.createShortBuffer(INDICES);

    // Sizes are in bytes, 4 per float and 2 per short. Example: 12 vertex floats give 48, 8
    // texture floats give 32, 6 indices give 12.
    vertexBufferSize = vertexBuffer.capacity() * 4;
    texCoordBufferSize = texCoordBuffer.capacity() * 4;
    flippedTexCoordBufferSize = flippedTexCoordBuffer.capacity() * 4;
    indexBufferSize = indexBuffer.capacity() * 2;
    // init issues GL calls, so the constructor must run on a thread with a current GL context. It
    // must also come after the size fields are set, since init uploads with them.
    init();
  }

  public final void draw(FramebufferInfo shader) {
    // Must come first, because the attribute locations used below belong to this program.
    shader.use();

    ((Buffer) vertexBuffer).position(0);
    // glVertexAttribPointer reads from each buffer's current position, hence the reset to 0 before
    // each one. The cast to Buffer keeps the call working on runtimes without the covariant
    // FloatBuffer.position.
    GLES20.glEnableVertexAttribArray(shader.getPositionLocation());
    GLES20.glVertexAttribPointer(
        shader.getPositionLocation(), // Attribute location
        3,          // Number of coordinates per vertex
        GLES20.GL_FLOAT, // Data type
        false,         // Normalized
        0,        // Stride
        vertexBuffer   // FloatBuffer containing vertex data
    );
    ((Buffer) texCoordBuffer).position(0);

    GLES20.glEnableVertexAttribArray(shader.getTexCoordLocation());
    GLES20.glVertexAttribPointer(
        shader.getTexCoordLocation(), // Attribute location
        2,                        // Number of coordinates per vertex (s,t)
        GLES20.GL_FLOAT,          // Data type
        false,                    // Normalized
        0,                        // Stride (0 means tightly packed)
        texCoordBuffer
    );
    ((Buffer) flippedTexCoordBuffer).position(0);
    GLES20.glEnableVertexAttribArray(shader.getFlippedTexCoordLocation());
    GLES20.glVertexAttribPointer(
        shader.getFlippedTexCoordLocation(), // Attribute location
        2,                        // Number of coordinates per vertex (s,t)
        GLES20.GL_FLOAT,          // Data type
        false,                    // Normalized
        0,                        // Stride (0 means tightly packed)
        flippedTexCoordBuffer
    );
    ((Buffer) indexBuffer).position(0);

    // The count is the 6 indices of the two triangles; GL_UNSIGNED_SHORT matches the short index
    // data.
    GLES20.glDrawElements(
        GLES20.GL_TRIANGLES,
        indexBuffer.capacity(),
        GLES20.GL_UNSIGNED_SHORT,
        indexBuffer
    );


    // Afterwards both buffer targets, the three attribute arrays and the 2D texture are reset.
    // This stops later draws with other programs from picking up this state.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    // Disable vertex array
    GLES20.glDisableVertexAttribArray(shader.getPositionLocation());
    GLES20.glDisableVertexAttribArray(shader.getTexCoordLocation());
    GLES20.glDisableVertexAttribArray(shader.getFlippedTexCoordLocation());
    // Unbind texture
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  public final void init() {
    // Create VBOs
    int[] buffers = new int[4];
    // Four buffer names, in this order: vertices, texture coordinates, second texture coordinates,
    // indices.
    GLES20.glGenBuffers(4, buffers, 0);

    vboVertexId = buffers[0];
    vboTexCoordId = buffers[1];
    vboFlippedTexCoordId = buffers[2];
    vboIndexId = buffers[3];

    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboVertexId);
    GLES20.glBufferData(
        GLES20.GL_ARRAY_BUFFER,
        vertexBufferSize,
        vertexBuffer,
        GLES20.GL_STATIC_DRAW
    );

    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboTexCoordId);
    GLES20.glBufferData(
        GLES20.GL_ARRAY_BUFFER,
        texCoordBufferSize,
        texCoordBuffer,
        GLES20.GL_STATIC_DRAW
    );

    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboFlippedTexCoordId);
    GLES20.glBufferData(
        GLES20.GL_ARRAY_BUFFER,
        flippedTexCoordBufferSize,
        flippedTexCoordBuffer,
        GLES20.GL_STATIC_DRAW
    );
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vboIndexId);
    GLES20.glBufferData(
        GLES20.GL_ELEMENT_ARRAY_BUFFER,
        indexBufferSize,
        indexBuffer,
        GLES20.GL_STATIC_DRAW
    );

    // Unbinding matters for draw. While a buffer is bound to GL_ARRAY_BUFFER or
    // GL_ELEMENT_ARRAY_BUFFER, the client-side pointers passed there would be read as offsets into
    // that buffer.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
  }
}
