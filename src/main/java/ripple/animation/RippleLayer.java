/*
 * A ripple layer that draws one frame from the given times and reports whether it is active.
 */
package ripple.animation;

import android.graphics.Canvas;

public interface RippleLayer {
  boolean isActive();
  void draw(long currentTimeMillis, long elapsedTimeMillis, Canvas canvas);
}
