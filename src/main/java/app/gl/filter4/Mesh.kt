/*
 * Holds 2D mesh geometry (positions, texture coordinates and triangle faces) and turns it into
 * native buffers built through GlBuffers. Assigning transform or uvAttribute maps the original
 * points into the transformed arrays and clears the matching cached buffer. Each buffer getter
 * rebuilds its buffer on the first read after it is null, and the byte-size properties go through
 * those getters.
 */
package app.gl.filter4

import app.filter.math.CGPoint
import app.filter.math.Face
import app.filter.math.Matrix2D
import app.filter.math.PointTransforms
import java.nio.FloatBuffer
import java.nio.ShortBuffer

open class Mesh(var vertices: Array<CGPoint>, var uvs: Array<CGPoint>, var indices: Array<Face>) {

    constructor(parameter: GeometryParameter): this(parameter.vertices, parameter.uvs, parameter.indices)

    // Setting a transform recomputes the transformed points and drops the cached buffer
    var transform : Matrix2D = Matrix2D.IDENTITY
        set(value){
            field = value
            // Maps the original vertices rather than transformedVertices, so transforms replace
            // each other instead of compounding.
            transformedVertices = PointTransforms.transformAll(vertices, transform).toTypedArray()
            attributeArray = null
        }

    var uvAttribute : Matrix2D = Matrix2D.IDENTITY
        set(value){
            field = value
            // As with positions, starts from the original uvs each time.
            transformedUvs = PointTransforms.transformAll(uvs, uvAttribute).toTypedArray()
            uvBuffer = null
        }

    /**
     * Starts as the same array as vertices and is only recomputed when transform is assigned.
     */
    var transformedVertices : Array<CGPoint> = vertices
    var transformedUvs : Array<CGPoint> = uvs
    var indexBuffer : ShortBuffer? = null
        get() {
            // Builds lazily, so clearing the field to null is enough to force a fresh buffer.
            if(field == null)
                field = buildIndexBuffer()
            return field
        }
    var uvBuffer : FloatBuffer? = null
        get() {
            if(field == null)
                field = buildUvBuffer()
            return field
        }
    var attributeArray : FloatBuffer? = null
        get() {
            if(field == null)
                field = buildVertexBuffer()
            return field
        }

    val uvBytes : Int
        get() = uvBuffer!!.capacity() * 4
    val indexBytes : Int
        get() = indexBuffer!!.capacity() * 2
    val vertexBytes : Int
        get() = attributeArray!!.capacity() * 4

    private fun buildVertexBuffer(): FloatBuffer {
        val buffer = FloatArray(transformedVertices.size * 3)
        for((i, point) in transformedVertices.withIndex()) {
            val offset = i * 3
            buffer[offset] = point.x
            buffer[offset + 1] = point.y
            // A third component of 1 is written for every vertex, so (2, 3) becomes 2, 3, 1.
            buffer[offset + 2] = 1.0f
        }
        return GlBuffers.INSTANCE.createFloatBuffer(buffer)
    }

    private fun buildUvBuffer(): FloatBuffer{
        val buffer = FloatArray(transformedUvs.size * 2)
        for ((i, point) in transformedUvs.withIndex()) {
            val offset = i * 2
            buffer[offset] = point.x
            buffer[offset + 1] = point.y
        }
        return GlBuffers.INSTANCE.createFloatBuffer(buffer)
    }

    private fun buildIndexBuffer(): ShortBuffer {
        val buffer = ShortArray(indices.size * 3)
        for ((i, face) in indices.withIndex()) {
            val offset = i * 3
            // Three shorts per face, written in x, y, z order.
            buffer[offset] = face.x
            buffer[offset + 1] = face.y
            buffer[offset + 2] = face.z
        }
        return GlBuffers.INSTANCE.createShortBuffer(buffer)
    }

    override fun toString(): String {
        var returnString = ""
        for(point in transformedVertices)
            returnString += point.toString() + "\n"
        for(point in transformedUvs)
            returnString += point.toString() + "\n"
        for(face in indices)
            returnString += face.toString() + "\n"
        return returnString
    }

}
