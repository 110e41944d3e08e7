package ripple.animation;

/**
 * The view a ripple is drawn on; the ripple asks it to draw again while it is active.
 */
public interface Sticker {
  void invalidate();
}
