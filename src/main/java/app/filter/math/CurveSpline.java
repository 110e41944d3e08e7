/*
 * Builds a tone curve from control points. secondDerivatives solves a natural cubic spline's
 * tridiagonal system for the second derivative at each point. interpolate evaluates the spline at
 * each integer x between consecutive points and clamps the result to 0..255. signedDistances sorts
 * a copy of the points by x with compareByX, which interpolate relies on, then pads the curve out
 * to x = 0 and x = 255 and turns each curve point into its signed offset from y = x. No state is
 * shared between calls.
 */
package app.filter.math;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Arrays;

public final class CurveSpline {

    /**
     * Orders points by x alone and ignores y. Equal x values compare as 0, and so does any
     * comparison involving NaN, because both tests are false.
     */
    public static final int compareByX(CGPoint p0, CGPoint p1) {
        return p0.getX() < p1.getX() ? -1 : (p0.getX() > p1.getX() ? 1 : (0));
    }

    /**
     * Performs spline interpolation on the provided points. The interpolated points are returned.
     * The x values of the points become the keys, the y-values the magnitude of the curve at that key.
     *
     * @param points the points to use for interpolation for the curve
     *
     * @return the interpolated points
     */
    public static final ArrayList<CGPoint> interpolate(CGPoint[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        // secondDerivatives returns null for fewer than two points, so the null check below throws
        // for such input. Otherwise the list has one entry per point.
        ArrayList<Double> sdA = secondDerivatives(points);
        Intrinsics.checkNotNull(sdA);
        int size = sdA.size();
        if (size < 1) {
            return null;
        }
        double[] sd = new double[size];

        if (size > 0) {
            int i0 = 0;
            // Unboxes the second derivatives into a plain array so the segment loop reads them
            // without casting.
            do {
                int i = i0;
                int next = i0
                        + 1;
                Object val = sdA.get(i);
                Intrinsics.checkNotNullExpressionValue(val, "sdA[i]");
                sd[i] = ((Number)val).doubleValue();
                if (next >= size) {
                    break;
                }

                i0 = next;
            } while (true);
        }

        ArrayList<CGPoint> output = new ArrayList<>(size + 1);
        // n is the number of segments between consecutive points. Each segment emits integer x
        // values from its truncated start x up to, but not including, its truncated end x, so a
        // segment whose ends truncate to the same integer emits nothing.
        int n = size - 1;
        if (n > 0) {
            int i = 0;
            do {
                int current = i;
                int i2 = i + 1;
                CGPoint p0 = points[current];
                CGPoint p1 = points[i2];
                int startNum = (int) p0.getX();
                int endNum = (int) p1.getX();
                if (startNum < endNum) {
                    int k = startNum;
                    do {
                        int ik = k;
                        ++k;
                        // rk runs from 0 at p0 towards 1 at p1, and rh is its complement. They
                        // weight the linear part of the cubic, and the (r³ − r) terms scaled by
                        // h²/6 add the curvature from each end's second derivative.
                        double rk = (double) (ik - p0.getX()) / (p1.getX() -
                                                                                 p0.getX());
                        double rh = 1 - rk;
                        double h = p1.getX() - p0.getX();

                        double y = (p0.getY() * rh) + (p1.getY() * rk) +
                                       ((h * h) / 6) *
                                               (((rh * rh * rh - rh) * sd[current]) +
                                                        ((rk * rk * rk - rk) * sd[i2]));

                        // Clamps to the 0..255 channel range before rounding to the nearest whole
                        // value.
                        if (y > 255.0d) {
                            y = 255.0d;
                        } else {
                            if (y < 0.0d) {
                                y = 0.0d;
                            }
                        }
                        output.add(new CGPoint(ik, (float) (Math.round(y))));
                    } while (k < endNum);
                }
                if (i2 >= n) {
                    break;
                }

                i = i2;
            } while (true);
        }
        // Exactly 255 entries means x = 0..254 were filled, so the last input point is appended as
        // given, unclamped. For (0,0) and (255,255) both second derivatives are zero and each y
        // equals its x, so this step adds (255,255) to make 256 entries.
        int index = 254;
        if (output.size() == index + 1) {
            output.add(points[points.length - 1]);
        }

        return output;
    }

    /**
     * Sorts the points by x, interpolates the curve through them and returns, for each curve point, its signed
     * distance to the lut line (the line y = x). The curve is padded with points down to x = 0 and up to x = 255
     * before the distances are taken.
     *
     * @param points the points making up the desired curve
     *
     * @return the signed distances from the curve points to the lut line, or null if no points are given
     */
    public static final ArrayList<Float> signedDistances(CGPoint[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        boolean allEqual = points.length == 0;
        if (allEqual) {
            return null;
        }

        // Sorting a clone leaves the caller's array order unchanged while interpolate still gets
        // points in ascending x.
        points = points.clone();
        Arrays.sort(points, (p0, p1) -> compareByX(p0, p1));

        ArrayList<CGPoint> interpolated = interpolate(points);
        Intrinsics.checkNotNull(interpolated);

        CGPoint first = interpolated.get(0);
        Intrinsics.checkNotNullExpressionValue(first, "splinePoints!![0]");
        // For a first x of 3, this inserts (3,0), (2,0), (1,0) and (0,0) one at a time at index 0.
        // That leaves x ascending from 0 in front of the original first point.
        if (first.getX() > 0.0f) {
            int start = (int) first.getX();
            if (start >= 0) {
                // Prepend points from x = start down to x = 0
                do {
                    interpolated.add(0, new CGPoint(start--, 0.0f));
                } while (start >= 0);
            }
        }
        CGPoint last = interpolated.get(interpolated.size() - 1);
        Intrinsics.checkNotNullExpressionValue(last, "splinePoints[splinePoints.size - 1]");
        int last255 = 255;
        // For a last x of 250, this appends (251,255) through (255,255). k only counts the
        // iterations, while s supplies each x.
        if (last.getX() < last255) {
            int s = (int) last.getX();
            s++;

            for (int k = s; k <= 255; k++) {
                interpolated.add(new CGPoint(s++, 255.0f));
            }
        }

        ArrayList<Float> distances = new ArrayList<>(interpolated.size());
        for (CGPoint p : interpolated) {
            // Because the line point shares the curve point's x, the distance reduces to |x − y|,
            // made negative where the curve lies below y = x. A point (100,120) gives 20 and
            // (100,80) gives −20.
            CGPoint pOnLine = new CGPoint(p.getX(), p.getX());

            final float distance = (float) Math.sqrt(
                    Math.pow(pOnLine.getX() - p.getX(), 2.0) + Math.pow(pOnLine.getY() - p.getY(), 2.0));
            distances.add(pOnLine.getY() > p.getY() ? -distance : distance);
        }

        return distances;
    }

    /**
     * Produces the vector of second derivatives for the given points, which is passed to determine the values contained
     * by the curve.
     *
     * @return the second derivative vector
     */
    public static final ArrayList<Double> secondDerivatives(CGPoint[] points) {
        final int COEFFS = 3;

        int max = points.length;

        if (max <= 1) {
            return null;
        }

        // Each row holds one equation of a tridiagonal system as its below-diagonal, diagonal and
        // above-diagonal coefficients, and result holds the right-hand side.
        double[][] matrix = new double[max][];
        for (int i = 0; i < max; i++) {
            matrix[i] = new double[COEFFS];
        }
        double[] result = new double[max];

        // Boundary row for the first point
        matrix[0][1] = 1.0d;
        // Together with the matching last row set after the loop, this row forces the second
        // derivative at the first point to zero.
        matrix[0][0] = 0.0d;
        matrix[0][2] = 0.0d;

        int loopEnd = max - 1;
        if (1 < loopEnd) {
            int i = 1;
            do {
                int i2 = i + 1;
                CGPoint prevPoint = points[i -
                                                   1];
                CGPoint curPoint = points[i];
                CGPoint nextPoint = points[i2];
                // Interior rows encode (x_i − x_{i−1})/6·M_{i−1} + (x_{i+1} − x_{i−1})/3·M_i +
                // (x_{i+1} − x_i)/6·M_{i+1} = the change in slope across point i. Repeated x
                // values make the slope quotients divide by zero, giving infinite or NaN doubles
                // rather than an exception.
                matrix[i][0] = (double) (curPoint.getX() -
                                        prevPoint.getX()) / 6;
                matrix[i][1] = (double) (nextPoint.getX() -
                                                 prevPoint.getX()) / 3;
                matrix[i][2] = (double) (nextPoint.getX() -
                                        curPoint.getX()) / 6;
                result[i] = ((double) (nextPoint.getY() - curPoint.getY()) /
                                     (nextPoint.getX() -
                                              curPoint.getX())) -
                                    ((double) (curPoint.getY() -
                                                       prevPoint.getY()) /
                                             (curPoint.getX() -
                                                      prevPoint.getX()));

                if (i2 >= loopEnd) {
                    break;
                }

                i = i2;
            } while (true);
        }

        // Setting both boundary entries after the loop makes the last row 1·M = 0 as well. This
        // also holds when max is 2 and the loop never runs.
        result[0] = 0.0d;
        result[loopEnd] = 0.0d;
        matrix[loopEnd][1] = 1.0d;
        matrix[loopEnd][0] = 0.0d;
        matrix[loopEnd][2] = 0.0d;

        if (1 < max) {
            int i2 = 1;
            do {
                int i3 = i2 + 1;
                // Forward elimination subtracts a multiple of the previous row to zero each
                // below-diagonal entry, applying the same step to result.
                double coefficient = matrix[i2][0] / matrix[i2 - 1][1];
                matrix[i2][1] = matrix[i2][1] - (matrix[i2 - 1][2] *
                                                         coefficient);
                matrix[i2][0] = 0.0d;
                result[i2] = result[i2] - (result[i2 - 1] * coefficient);

                if (i3 >= max) {
                    break;
                }
                i2 = i3;
            } while (true);
        }

        int i5 = max - 2;
        if (i5 >= 0) {
            do {
                int i6 = i5 - 1;
                // Backward elimination can use only the next row's diagonal, because that row's
                // below-diagonal entry is already zero. This clears the current row's
                // above-diagonal entry and leaves a purely diagonal system.
                double coefficient2 = matrix[i5][2] / matrix[i5 + 1][1];
                matrix[i5][1] = matrix[i5][1] - (matrix[i5 +
                                                                         1][0] *
                                                         coefficient2);
                matrix[i5][2] = 0.0d;
                result[i5] = result[i5] - (result[i5 + 1] * coefficient2);
                if (i6 < 0) {
                    break;
                }
                i5 = i6;
            } while (true);
        }

        ArrayList<Double> resultArrayList = new ArrayList<>(max);
        if (max > 0) {
            int i7 = 0;
            do {
                int i8 = i7 + 1;
                // With only diagonals left, each second derivative is its right-hand side divided
                // by its diagonal, and the boundary rows yield 0.
                resultArrayList.add(result[i7] / matrix[i7][1]);

                if (i8 >= max) {
                    break;
                }
                i7 = i8;
            } while (true);
        }

        return resultArrayList;
    }
}
