/*
 * Simulates a damped spring that carries position toward target. Each update call advances it by
 * the elapsed milliseconds, and isAnimating reports whether it is still moving.
 */
package ripple.animation;

/**
 * Damped spring that moves a position towards a target over time.
 */
public class Spring {
  public final float stiffness;
  public final float damping;

  public float target = 0;
  public float velocity = 0;
  public float position = 0;

  public Spring() {
    this(200f, 3.75f);
  }

  public Spring(float stiffness, float damping) {
    this.stiffness = stiffness;
    this.damping = damping;

    if (damping > stiffness) {
      throw new IllegalArgumentException("Creating a spring value "
          + "with excessive stiffness will oscillate endlessly.");
    }
  }

  public float update(float elapsedTimeMillis) {
    // With the defaults, 16 ms gives 16 / 200 * 3.75 = 0.3, and more than about 53 ms gives a step
    // above 1.
    float timeStep = (elapsedTimeMillis / stiffness) * damping;
    // Out-of-range steps jump the spring straight to the target and stop it there.
    if (timeStep > 1f || timeStep < 0f) {
      position = target;
      snap();
      return position;
    }

    // The pull toward target is reduced by twice the velocity as damping, and both updates use the
    // same step.
    velocity += (target - position - (2f * velocity)) * timeStep;
    position += (velocity * timeStep);

    // Once speed and distance are both under 0.01, the remaining motion is dropped.
    if (!isAnimating()) {
      snap();
    }

    return position;
  }

  public void snap() {
    // The target is moved to the current position, so the spring stays where it is.
    target = position;
    velocity = 0;
  }

  public void setTarget(float target) {
    this.target = target;
  }

  public boolean isAnimating() {
    return Math.abs(velocity) >= 0.01f
        || Math.abs(target - position) >= 0.01f;
  }

  public float getTarget() {
    return target;
  }

  public void setPosition(float position) {
    this.position = position;
  }
}
