/*
 * Holds a mutable two-dimensional point with float coordinates. It can map the point through an
 * affine matrix into a new point, and it compares points by the exact bit patterns of their
 * coordinates.
 */
package app.filter.math;

import kotlin.jvm.internal.Intrinsics;

public final class CGPoint {
  /** The point's x coordinate. */
  public float x;

  /** The point's y coordinate. */
  public float y;

public CGPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

public final String toString() {
      return "CGPoint(x: " + x + ", y: " + y + ")";
    }

/**
 * Returns a new point and leaves this one unchanged. For example, with a = d = 1, b = c = 0 and
 * offsets x = 5, y = -1, the point (2, 3) maps to (7, 2).
 */
public final CGPoint transform(Matrix2D m) {
      Intrinsics.checkNotNullParameter(m, "m");
      return new CGPoint(
      (x * m.getA()) + (y * m.getC()) + m.getX(),
      (x * m.getB()) + (y * m.getD()) + m.getY());
    }

public final float getX() {
        return this.x;
      }

public final void setX(float x) {
        this.x = x;
      }

public final float getY() {
        return this.y;
      }

public final void setY(float y) {
        this.y = y;
      }

@Override
  public boolean equals(Object obj) {
      if (this == obj) {
          return true;
        }
      if (!(obj instanceof CGPoint)) {
          return false;
        }
      // Coordinates are boxed to Float before comparing, so NaN equals NaN and 0.0 differs from
      // -0.0, which stays consistent with the bit-based hashCode.
      if (!Intrinsics.areEqual((Object) x, ((CGPoint) obj).x)){
          return false;
        }
      return Intrinsics.areEqual((Object) y, ((CGPoint) obj).y);
    }

@Override
  public int hashCode() {
      return (Float.floatToIntBits(x) * 31) + Float.floatToIntBits(y);
    }
}
