package ripple.animation;

import android.graphics.Paint;

/**
 * One ripple circle drawn on a Sticker. Its radius follows a spring from the start size to the end
 * size; the subclass steps its state through BackgroundViewHolder's states as it draws (enter for
 * duration ms from startTime, fade-out for attemptCount ms from StickerHelper, hard stop from
 * hardStopStartTime).
 */
public abstract class Ripple implements RippleLayer {
  public final Sticker sticker;
  public final Paint paint;
  public final Spring adReference = new Spring();
  public final Easing enterInterpolator = new BezierInterpolator(0.4f, 0f, 0.2f, 1f);
  public final Easing fadeInterpolator = new BezierInterpolator(0.4f, 0f, 1f, 1f);
  public int state = BackgroundViewHolder.STATE_INACTIVE;
  public float centerX;
  public float centerY;
  public long startTime;
  public float duration = 300f;
  public long StickerHelper;
  public float attemptCount = 300f;
  public long hardStopStartTime;

  public Ripple(Sticker sticker, Paint paint, float startSize, float endSize) {
    this.sticker = sticker;
    this.paint = paint;
    adReference.setPosition(startSize);
    adReference.setTarget(endSize);
  }

  @Override
  public boolean isActive() {
    return state != BackgroundViewHolder.STATE_INACTIVE;
  }

  /** Steps the ripple's state to the given time. */
  public abstract void updateState(long currentTimeMillis);

  public void step(long currentTimeMillis) {
    updateState(currentTimeMillis);
  }

  public void start(long currentTimeMillis) {
    state = BackgroundViewHolder.STATE_ENTER;
    startTime = currentTimeMillis;
  }

  public void reset() {
    state = BackgroundViewHolder.STATE_INACTIVE;
  }

  /** Still entering. */
  public boolean isWaiting() {
    return state == BackgroundViewHolder.STATE_ENTER;
  }

  /** Fading out or hard-stopped. */
  public boolean isFinished() {
    return state == BackgroundViewHolder.STATE_FADE_OUT
        || state == BackgroundViewHolder.STATE_HARD_STOP;
  }

  public void setX(float x) {
    centerX = x;
  }

  public void setY(float y) {
    centerY = y;
  }

  public float getCenterX() {
    return centerX;
  }

  public float getCenterY() {
    return centerY;
  }
}
