/*
 * Represents a one-dimensional affine map v to s times v plus x. Companion factories build
 * translations and pivot scalings, and times composes two maps into a new one.
 */
package app.filter.math;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Matrix1D {
  public float s;
  public float x;

public Matrix1D(float s, float x) {
    this.s = s;
    this.x = x;
  }

// Bit 0 of the mask selects the default s = 1, bit 1 the default x = 0.
public Matrix1D(float s, float x, int mask, DefaultConstructorMarker constructorMarker) {
    this((mask & 1) != 0 ? 1.0f : s, (mask & 2) != 0 ? 0.0f : x);
  }

public Matrix1D() {
      // Mask 3 applies both defaults, giving the identity map with s = 1 and x = 0.
      this(0.0f, 0.0f, 3, null);
    }

  public static final Companion Companion = new Companion(null);

@Override
  public boolean equals(Object obj) {
      if (this == obj) {
          return true;
        }
      if (!(obj instanceof Matrix1D)) {
          return false;
        }
      if (!Intrinsics.areEqual((Object) s, ((Matrix1D) obj).s)){
          return false;
        }
      return Intrinsics.areEqual((Object) x, ((Matrix1D) obj).x);
    }

@Override
  public int hashCode() {
      return (Float.floatToIntBits(s) * 31) + Float.floatToIntBits(x);
    }

@Override
  public String toString() {
      return "Matrix1D(s=" + s + ", x=" + x + ")";
    }

/**
 * Singleton holder for the factory methods, reached through the static Companion field.
 */
public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker constructorMarker) {
        this();
      }

      /** Creates translation matrix. */
      public final Matrix1D translation(float x) {
          return new Matrix1D(1.0f, x);
        }

      /** Creates scaling matrix around a pivot point. */
      public final Matrix1D scaleAround(float s, float pivotX) {
          // Chooses the offset so the pivot maps to itself: with s = 2 and pivot 10, x = 10 - 20 =
          // -10, and 2 times 10 minus 10 gives 10.
          return new Matrix1D(s, pivotX + ((-pivotX) * s));
        }
    }

  /** Concatenates the given matrix on the left and returns the result. */
  public final Matrix1D times(Matrix1D matrix1D) {
        Intrinsics.checkNotNullParameter(matrix1D, "matrix");
        // The result applies this map first and the argument second. For example, translation 3
        // followed by scale 2 gives s = 2, x = 6, so the value 1 maps to 8.
        return new Matrix1D(
        s * matrix1D.s, (x * matrix1D.s) + matrix1D.x);
      }
}
