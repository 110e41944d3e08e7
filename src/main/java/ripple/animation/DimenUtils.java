/*
 * Progress is elapsed over duration: 0 at or before start, unclamped above 1.
 */
package ripple.animation;

public class DimenUtils {

  public static float progress(long now, long start, float duration) {
    if (now <= start) {
      return 0;
    }
    return (now - start) / duration;
  }

  public static float lerp(float a, float b, float alpha) {
    return a + alpha * (b - a);
  }
}
