/*
 * Bundles the mesh for one draw: an array of vertex points, an array of uv points and an array of
 * faces. The arrays are kept as passed and exposed through public final fields and getters, so
 * every holder shares them and can change their contents.
 */
package app.gl.filter4;

import java.util.Arrays;
import java.util.Objects;

import app.filter.math.CGPoint;
import app.filter.math.Face;

public final class GeometryParameter {
    public final CGPoint[] vertices;
    public final CGPoint[] uvs;
    public final Face[] indices;

    /**
     * Stores the three references without copying or null checks.
     */
    public GeometryParameter(CGPoint[] vertices, CGPoint[] uvs, Face[] indices) {
        this.vertices = vertices;
        this.uvs = uvs;
        this.indices = indices;
    }

    public final CGPoint[] getVertices() {
        return this.vertices;
    }

    public final CGPoint[] getUvs() {
        return this.uvs;
    }

    public final Face[] getIndices() {
        return this.indices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeometryParameter)) return false;
        GeometryParameter other = (GeometryParameter) o;
        if (!Objects.equals(vertices, other.vertices)) return false;
        if (!Objects.equals(uvs, other.uvs)) return false;
        if (!Objects.equals(indices, other.indices)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode hashes element contents, and a null array gives 0; the three results are
        // folded together with the usual factor of 31.
        int result = Arrays.hashCode(vertices);
        result = 31 * result + Arrays.hashCode(uvs);
        result = 31 * result + Arrays.hashCode(indices);
        return result;
    }

    @Override
    public String toString() {
        return "GLGeometryParameter(vertices=" + Arrays.toString(vertices) + ", uvs=" + Arrays.toString(uvs) + ", indices=" + Arrays.toString(indices) + ")";
    }
}
