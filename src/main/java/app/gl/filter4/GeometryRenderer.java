/*
 * Draws a mesh as indexed, textured triangles with OpenGL ES 2.0. Construction calls initBuffers,
 * which creates three buffer objects and uploads the mesh's vertex, texture-coordinate and index
 * data as static data, so a GL context must be current. draw then takes the mesh's buffers again,
 * lets the shader run its own draw step, points the position and texture-coordinate attributes at
 * those buffers, issues the draw and resets GL state.
 */
package app.gl.filter4;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GeometryRenderer {

    public Mesh geometry;
    public int vertexVboId;
    public int uvVboId;
    public int indexVboId;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public ShortBuffer indexBuffer;

    public GeometryRenderer(Mesh geometry) {
        this.geometry = geometry;

        initBuffers();
    }

    public final void draw(Bounded shader) {
        // Taken from the mesh on each draw rather than from the uploaded buffer objects.
        vertexBuffer = geometry.getAttributeArray();
        texCoordBuffer = geometry.getUvBuffer();
        indexBuffer = geometry.getIndexBuffer();

        shader.draw();

        // Prepare the triangle data
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.getPositionAttributeLocation());
        // Three floats per vertex, tightly packed (stride 0). The texture coordinates below use
        // two.
        GLES20.glVertexAttribPointer(shader.getPositionAttributeLocation(), 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Each buffer is rewound to 0 first so GL reads it from its start, wherever earlier reads
        // left it.
        texCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.getTextureCoordAttributeLocation());
        GLES20.glVertexAttribPointer(shader.getTextureCoordAttributeLocation(), 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        indexBuffer.position(0);
        // The count is three times getIndices().length. For example, 2 entries give 6
        // unsigned-short indices, which GL_TRIANGLES draws as 2 triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, geometry.getIndices().length * 3, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Disable array
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        // Disabling both attributes keeps later draws that use other shaders from reading these
        // arrays.
        GLES20.glDisableVertexAttribArray(shader.getPositionAttributeLocation());
        GLES20.glDisableVertexAttribArray(shader.getTextureCoordAttributeLocation());

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public final void initBuffers() {
        // We have to create the VBOs
        final int[] vboIds = new int[3];
        // Generates all three names in one call. Their order in vboIds fixes which one holds
        // vertices, texture coordinates and indices.
        GLES20.glGenBuffers(3, vboIds, 0);
        vertexVboId = vboIds[0];
        uvVboId = vboIds[1];
        indexVboId = vboIds[2];

        // Bind Vertex Buffer
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexVboId);
        // getVertexBytes gives the size in bytes. GL_STATIC_DRAW marks the data as written once
        // and drawn many times.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, geometry.getVertexBytes(), geometry.getAttributeArray(), GLES20.GL_STATIC_DRAW);

        // Bind Texture Coordinate Buffer
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, uvVboId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, geometry.getUvBytes(), geometry.getUvBuffer(), GLES20.GL_STATIC_DRAW);

        // Bind Index Buffer
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexVboId);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, geometry.getIndexBytes(), geometry.getIndexBuffer(), GLES20.GL_STATIC_DRAW);

        // Reset to the default VBO
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        // With both targets back at 0, later client-side attribute pointers, such as those in
        // draw, are not read as offsets into these buffers.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    public final Mesh getGeometry() {
        return geometry;
    }

}
