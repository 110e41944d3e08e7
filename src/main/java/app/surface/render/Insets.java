/*
 * Mutable holder of four float edge values with value-style equality, a matching hash and a text
 * form; the default constructor starts every edge at zero.
 */
package app.surface.render;

import static app.display.hdr.device.StringDecryptor.decrypt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Insets {
    public float left;
    public float right;
    public float top;
    public float bottom;

    public final float getBottom() {
        return bottom;
    }

    public final float getLeft() {
        return left;
    }

    public final float getRight() {
        return right;
    }

    public final void setBottom(float f) {
        bottom = f;
    }

    public final void setLeft(float f) {
        left = f;
    }

    public final void setRight(float f) {
        right = f;
    }

    public Insets(float left2, float top2, float right2, float bottom2) {
        left = left2;
        top = top2;
        right = right2;
        bottom = bottom2;
    }

    // Each set bit of i replaces the matching argument with 0.
    public Insets(float f, float f2, float f3, float f4, int i, DefaultConstructorMarker marker) {
        // For example, mask 5 (bits 1 and 4) with arguments 3, 4, 5, 6 gives left 0, top 4, right
        // 0, bottom 6.
        this((i & 1) != 0 ? 0.0f : f, (i & 2) != 0 ? 0.0f : f2, (i & 4) != 0 ? 0.0f : f3, (i & 8) != 0 ? 0.0f : f4);
    }

    public Insets() {
        // Mask 15 sets all four bits, so every edge becomes 0 whatever floats are passed.
        this(0.0f, 0.0f, 0.0f, 0.0f, 15, (DefaultConstructorMarker) null);
    }

    public final float getTop() {
        return top;
    }

    public final void setTop(float f) {
        top = f;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Insets)) {
            return false;
        }
        Insets insets = (Insets) obj;
        // Boxing to Object selects the Object overload of areEqual, which compares through
        // Float.equals. So NaN equals NaN and 0.0 differs from -0.0, in line with the
        // floatToIntBits hash below.
        if (!Intrinsics.areEqual((Object) left, insets.left)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) top, insets.top)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) right, insets.right)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) bottom, insets.bottom)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the raw bit patterns with the usual multiplier of 31, so instances that are
        // equal under equals always hash alike.
        return (((((Float.floatToIntBits(left) * 31) + Float.floatToIntBits(top)) * 31) + Float.floatToIntBits(right)) * 31) + Float.floatToIntBits(bottom);
    }

    public String toString() {
        // Each value follows a decoded label piece, and only the closing parenthesis is a literal.
        return decrypt("") + left + decrypt("") + top + decrypt("") + right + decrypt("") + bottom + ")";
    }
}
