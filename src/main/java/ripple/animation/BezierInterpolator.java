/*
 * Eases progress along a cubic Bezier curve from (0,0) to (1,1) with two control points. Each axis
 * is a polynomial in a shared parameter t. interpolate solves x(t) = progress and returns y(t);
 * inverse solves on y and returns x.
 */
package ripple.animation;

public class BezierInterpolator implements Easing {

  public final AppContext xCurve;
  public final AppContext yCurve;

  public BezierInterpolator(float c1x, float c1y, float c2x, float c2y) {
    xCurve = new AppConfig(c1x, c2x);
    yCurve = new AppConfig(c1y, c2y);
  }

  private static final float EPSILON = 1e-6f;

  // Newton-Raphson first, falling back to bisection on [0, 1].
  public final float solveForT(float x, AppContext curve) {
    // Newton step from t = x, at most 8 times. It stops early within 1e-6, or when the slope is
    // near zero.
    float t = x;
    for (int i = 0; i < 8; i++) {
      float currentX = curve.value(t);
      float diff = currentX - x;
      if (Math.abs(diff) < EPSILON) {
        return t;
      }

      float derivative = curve.derivative(t);
      if (Math.abs(derivative) < EPSILON) {
        break;
      }

      t -= diff / derivative;
    }

    float high = 1f;
    float low = 0f;
    // Bisection restarts from x rather than the midpoint. An x outside [0,1] returns the nearer
    // bound.
    t = x;

    if (t < low) {
      return low;
    }
    if (t > high) {
      return high;
    }

    while (low < high) {
      float currentX = curve.value(t);
      if (Math.abs(currentX - x) < EPSILON) {
        return t;
      }
      if (x > currentX) {
        low = t;
      } else {
        high = t;
      }

      t = ((high - low) * 0.5f) + low;
    }
    return t;
  }

  @Override
  public float interpolate(float t) {
    float solveTx = solveForT(t, xCurve);
    return yCurve.value(solveTx);
  }

  @Override
  public float inverse(float t) {
    float solveTx = solveForT(t, yCurve);
    return xCurve.value(solveTx);
  }

  public interface AppContext {
    float derivative(float t);
    float value(float t);
  }

  public static class AppConfig implements AppContext {

    public final float linear;
    public final float quadratic;
    public final float cubic;

    /**
     * Example: c1 = 0.25 and c2 = 0.75 give linear 0.75, quadratic 0.75 and cubic -0.5, so
     * value(1) = 1.
     */
    public AppConfig(float c1, float c2) {
      linear = c1 * 3;
      quadratic = ((c2 - c1) * 3) - linear;
      cubic = 1 - linear - quadratic;
    }

    @Override
    public float derivative(float t) {
      // Equals linear + 2·quadratic·t + 3·cubic·t².
      return linear + (((quadratic * 2) + (cubic * 3 * t)) * t);
    }

    @Override
    public float value(float t) {
      return ((((cubic * t) + quadratic) * t) + linear) * t;
    }
  }
}
