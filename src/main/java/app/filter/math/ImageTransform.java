/*
 * Pairs a flip with a rotation in final fields, compares and hashes them field by field with ==,
 * and turns the pair into one matrix for a given image size.
 */
package app.filter.math;

public final class ImageTransform {
    public final Flip mirror;
    public final Rotation rotation;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageTransform)) {
            return false;
        }
        ImageTransform imageTransform = (ImageTransform) other;
        return this.mirror == imageTransform.mirror && this.rotation == imageTransform.rotation;
    }

    @Override
    public int hashCode() {
        return (this.mirror.hashCode() * 31) + this.rotation.hashCode();
    }

    @Override
    public String toString() {
        return "ImageTransform(mirror=" + this.mirror + ", rotation=" + this.rotation + ')';
    }

    public ImageTransform(Flip mirror, Rotation rotation) {
        this.mirror = mirror;
        this.rotation = rotation;
    }

    /**
     * The flip matrix is the left operand of times; a none rotation yields IDENTITY, leaving just
     * the flip.
     */
    public final Matrix2D toMatrix(Size2 size) {
        Matrix2D temp = FlipTransforms.flipMatrix(this.mirror, size);
        return temp.times(RotationMatrix.rotationMatrix(this.rotation, size));
    }
}
