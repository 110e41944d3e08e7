/*
 * Supplies the current time in milliseconds; BitmapCallback reads uptime since boot, excluding
 * deep sleep.
 */
package ripple.animation;

import android.os.SystemClock;

/**
 * Abstraction over the system clock.
 */
public abstract class Clock {
  public abstract long now();

  public static class BitmapCallback extends Clock {
    @Override
    public long now() {
      return SystemClock.uptimeMillis();
    }
  }
}
