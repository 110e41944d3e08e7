package app.filter.math;

import kotlin._Assertions;

public final class RangeMapKt {
  // Builds the matrix that maps [start, end] onto [toStart, toEnd]; an empty target range scales by zero.
  public static final Matrix1D map(float start, float end, float toStart, float toEnd) {
    boolean ordered = start <= end && toStart <= toEnd;
    boolean flat = true;
    // The order check runs only when Kotlin assertions are enabled.
    if (_Assertions.ENABLED && !ordered){
        throw new AssertionError("Assertion failed");
      }
    float offset = toStart - start;
    if (toEnd - toStart != 0.0f) {
        flat = false;
      }
    // Yields v -> k*(v - start) + toStart. Mapping [0, 10] onto [100, 200] gives k = 10, so 5
    // becomes 150.
    return Matrix1D.Companion.translation(offset).times(
    Matrix1D.Companion.scaleAround(
    !flat ? (toEnd - toStart) / (end - start) : 0.0f, toStart));
  }
}
