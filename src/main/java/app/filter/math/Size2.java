/*
 * Holds an immutable width and height pair, converts it to a rectangle anchored at the origin, and
 * compares sizes by float value.
 */
package app.filter.math;

import kotlin.jvm.internal.Intrinsics;

public final class Size2 {
  /** The size's width. */
  public final float width;

  /** The size's height. */
  public final float height;

  public final float getWidth() {
        return this.width;
      }

  public final FloatRect toRect() {
      // Puts the rectangle's corner at the origin, so a 4 by 3 size produces the arguments 0, 0,
      // 4, 3.
      return new FloatRect(0.0f, 0.0f, this.width, this.height);
    }

  public final float getHeight() {
        return this.height;
      }

public Size2(float width, float height) {
    this.width = width;
    this.height = height;
  }

@Override
  public boolean equals(Object obj) {
      if (this == obj) {
          return true;
        }
      if (!(obj instanceof Size2)) {
          return false;
        }
      // Comparing boxed Floats treats NaN as equal to NaN and 0.0 as different from -0.0, matching
      // hashCode.
      if (!Intrinsics.areEqual((Object) width, ((Size2) obj).width)){
          return false;
        }
      return Intrinsics.areEqual((Object) height, ((Size2) obj).height);
    }

@Override
  public int hashCode() {
      return (Float.floatToIntBits(width) * 31) + Float.floatToIntBits(height);
    }

@Override
  public String toString() {
      return "Size(width=" + width + ", height=" + height + ")";
    }
}
