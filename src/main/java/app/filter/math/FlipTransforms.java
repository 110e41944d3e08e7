/*
 * Builds the affine transform that mirrors content of a given size horizontally, vertically or not
 * at all. scaleFor maps each Flip case to a per-axis sign, and flipMatrix multiplies that scale by
 * a translation along the flipped dimension.
 */
package app.filter.math;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class FlipTransforms {

    public final static CGPoint scaleFor(Flip flip) {
        Intrinsics.checkNotNullParameter(flip, "<this>");
        CGPoint scale;
        // Negating one axis mirrors around the origin, while none keeps both axes positive.
        switch (flip) {
        case none:
            scale = new CGPoint(1.0f, 1.0f);
            break;
        case horizontal:
            scale = new CGPoint(-1.0f, 1.0f);
            break;
        case vertical:
            scale = new CGPoint(1.0f, -1.0f);
            break;
        default:
            throw new NoWhenBranchMatchedException();
        }
        return scale;
    }

    public final static Matrix2D flipMatrix(Flip flip, Size2 size) {
        Intrinsics.checkNotNullParameter(flip, "<this>");
        Intrinsics.checkNotNullParameter(size, "size");
        Matrix2D result;
        Matrix2D translation;
        CGPoint scale = scaleFor(flip);
        Matrix2D scaleTransform = Matrix2D.Companion.scale(scale.getX(), scale.getY());
        // The translation is by the full width for horizontal and the full height for vertical;
        // none uses the identity, so the result is just the unit scale.
        switch (flip) {
        case none:
            translation = Matrix2D.IDENTITY;
            break;
        case horizontal:
            translation = Matrix2D.Companion.translate(size.getWidth(), 0.0f);
            break;
        case vertical:
            translation = Matrix2D.Companion.translate(0.0f, size.getHeight());
            break;
        default:
            throw new NoWhenBranchMatchedException();
        }

        result = scaleTransform.times(translation);

        return result;
    }
}
