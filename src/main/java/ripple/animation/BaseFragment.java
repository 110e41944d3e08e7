package ripple.animation;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its ripples on a view with the clock's time and the time since the last frame, and asks the
 * view for another frame while a ripple is active.
 */
public class BaseFragment implements Sticker {
  public final List<RippleLayer> commands = new ArrayList<>();
  public final Sticker view;
  public final Clock clock;
  public boolean invalidated;
  public long lastDrawTime = -1;

  public BaseFragment(Sticker view, Clock clock) {
    this.view = view;
    this.clock = clock;
  }

  public long currentTime() {
    return clock.now();
  }

  public void draw(Canvas canvas) {
    long now = clock.now();
    long elapsed = lastDrawTime < 0 ? 0 : now - lastDrawTime;
    invalidated = false;
    boolean active = false;
    for (RippleLayer layer : commands) {
      layer.draw(now, elapsed, canvas);
      active |= layer.isActive();
    }
    // An idle pause does not count as one long frame when the next ripple starts.
    lastDrawTime = active ? now : -1;
  }

  @Override
  public void invalidate() {
    if (!invalidated) {
      invalidated = true;
      view.invalidate();
    }
  }
}
