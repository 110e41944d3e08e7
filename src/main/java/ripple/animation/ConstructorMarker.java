package ripple.animation;

/**
 * A ripple whose radius can be moved while it runs.
 */
public interface ConstructorMarker {
  void update(long currentTimeMillis, float radius);
}
