package app.gl.filter4;

import app.filter.math.Matrix2D;

public interface ShaderTarget extends Bounded {

    public abstract void setAlpha(float alpha);

    public abstract void setMatrix(Matrix2D matrix);

    public abstract void setTransform(Matrix2D transform);

    /**
     * Values are keyed by attribute name, with no constraint on type.
     */
    public abstract void setValue(Object value, String attributeName);

    public abstract void setIndex(int index);
}
