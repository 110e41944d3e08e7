/*
 * Maps animation progress through an easing curve, and back through inverse.
 */
package ripple.animation;

public interface Easing {
  float interpolate(float progress);
  float inverse(float progress);
}
