/*
 * Pairs a fixed shader attribute location with a replaceable value of any type.
 */
package app.gl.filter4;

import java.util.Objects;

public final class ShaderAttribute {
    public final int location;
    /**
     * Mutable yet read by hashCode, so changing it inside a hashed collection leaves the entry
     * under its old hash.
     */
    public Object value;

    public ShaderAttribute(int location, Object value) {
        this.location = location;
        this.value = value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return this.value;
    }

    public final int getLocation() {
        return this.location;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShaderAttribute)) return false;
        ShaderAttribute other = (ShaderAttribute) o;
        if (location != other.location) return false;
        if (!Objects.equals(value, other.value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(location);
        // A null value throws NullPointerException here.
        result = 31 * result + value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "GLShaderAttribute(location=" + location + ", value=" + value + ")";
    }
}
