/*
 * Holds a color's red, green and blue channels as public mutable floats, with value equality and a
 * readable text form.
 */
package app.filter.math;

import kotlin.jvm.internal.Intrinsics;

public final class Color2 {
  /** The color's red channel. */
  public float r;

  /** The color's green channel. */
  public float g;

  /** The color's blue channel. */
  public float b;

  public final float getR() {
        return this.r;
      }

  public final float getG() {
        return this.g;
      }

  public final float getB() {
        return this.b;
      }

  @Override
  public boolean equals(Object obj) {
      if (this == obj) {
          return true;
        }
      if (!(obj instanceof Color2)) {
          return false;
        }
      // Channels are compared as boxed Float values, so NaN channels match each other while 0.0
      // and -0.0 do not.
      if (!Intrinsics.areEqual((Object) r, ((Color2) obj).r)){
          return false;
        }
      if (!Intrinsics.areEqual((Object) g, ((Color2) obj).g)){
          return false;
        }
      return Intrinsics.areEqual((Object) b, ((Color2) obj).b);
    }

@Override
  public int hashCode() {
      // Mixes the channel bit patterns with the multiplier 31, in the same order that equals
      // checks them, so equal colors hash alike.
      return (((Float.floatToIntBits(r) * 31) + Float.floatToIntBits(g)) * 31) + Float.floatToIntBits(
      b);
    }

@Override
  public String toString() {
      return "Color(r=" + r + ", g=" + g + ", b=" + b + ")";
    }
}
