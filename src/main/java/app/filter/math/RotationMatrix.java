package app.filter.math;

import kotlin.NoWhenBranchMatchedException;

public final class RotationMatrix {

    public static final Matrix2D rotationMatrix(Rotation rotation) {
        switch (rotation) {
            case none:
                return new Matrix2D(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            case angle90:
                return new Matrix2D(0.0f, 1.0f, -1.0f, 0.0f, 0.0f, 0.0f);
            case angle180:
                return new Matrix2D(-1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f);
            case angle270:
                return new Matrix2D(0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            default:
                // Reached only if Rotation has a constant not listed here.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * none returns IDENTITY and skips the size correction. size is the upright size; for 180 the
     * correction is the full width and height. The rotation is the left operand of times, and
     * swapping the operands changes the product.
     */
    public static final Matrix2D rotationMatrix(Rotation rotation, Size2 size) {
        Matrix2D correctedRotation;
        switch (rotation) {
            case none:
                return Matrix2D.IDENTITY;
            case angle90:
                correctedRotation = Matrix2D.Companion.translate(size.getWidth(), 0.0f);
                break;
            case angle180:
                correctedRotation = Matrix2D.Companion.translate(size.getWidth(), size.getHeight());
                break;
            case angle270:
                correctedRotation = Matrix2D.Companion.translate(0.0f, size.getHeight());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return rotationMatrix(rotation).times(correctedRotation);
    }
}
