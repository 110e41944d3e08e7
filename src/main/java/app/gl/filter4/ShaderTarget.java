/*
 * Receives per-draw shader inputs from callers: intensity, position and texture transforms, named
 * attribute values and a texture index, alongside Bounded.
 */
package app.gl.filter4;

import app.filter.math.Matrix2D;

public interface ShaderTarget extends Bounded {

    public abstract void setIntensity(float alpha);

    public abstract void setPositionTransform(Matrix2D matrix);

    public abstract void setTextureTransform(Matrix2D transform);

    public abstract void setAttribute(Object value, String attributeName);

    public abstract void setTextureIndex(int index);
}
