/*
 * Draws a circle whose radius comes from adReference.update, and advances a state machine that
 * sets the paint alpha. Enter fades from 0 to 255. Active stays opaque until the radius animation
 * settles, then it fades out over attemptCount ms. A hard stop fades over a fixed 64 ms. After
 * either fade the ripple becomes inactive and is no longer drawn or invalidated.
 */
package ripple.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

public class EnterRipple extends Ripple {

  public EnterRipple(Sticker sticker, Paint paint, float startSize, float endSize) {
    super(sticker, paint, startSize, endSize);
  }

  @Override
  public void draw(long currentTimeMillis, long elapsedTimeMillis, Canvas canvas) {
    float currentRadius = adReference.update(elapsedTimeMillis);

    updateState(currentTimeMillis);

    // Skipping invalidate here stops redraw requests once the layer reports inactive.
    if (!isActive()) {
      return;
    }

    sticker.invalidate();

    int currentAlpha = 255;
    if (state == BackgroundViewHolder.STATE_ENTER) {
      // Example: startTime 0 and duration 300 give progress 0.5 at 150 ms, so alpha is the eased
      // 0.5 scaled onto 0 to 255.
      float enterProgress = DimenUtils.progress(currentTimeMillis, startTime, duration);
      currentAlpha = (int) DimenUtils.lerp(0f, 255f,
          enterInterpolator.interpolate(enterProgress));
    } else if (state == BackgroundViewHolder.STATE_FADE_OUT) {
      float fadeProgress = DimenUtils
          .progress(currentTimeMillis, StickerHelper, attemptCount);
      currentAlpha = (int) DimenUtils
          .lerp(255f, 0f, fadeInterpolator.interpolate(fadeProgress));

    } else if (state == BackgroundViewHolder.STATE_HARD_STOP) {
      float fadeProgress = DimenUtils
          .progress(currentTimeMillis, hardStopStartTime, 64f);
      currentAlpha = (int) DimenUtils
          .lerp(255f, 0f, fadeInterpolator.interpolate(fadeProgress));
    } else if (state == BackgroundViewHolder.STATE_INACTIVE){
      currentAlpha = 0;
    }
    paint.setAlpha(currentAlpha);
    canvas.drawCircle(getCenterX(), getCenterY(), currentRadius, paint);
  }

  /**
   * The checks run in sequence, so one call can move from enter to active and then straight to
   * fade-out if the radius has already settled.
   */
  public final void updateState(long currentTimeMillis) {
    if (state == BackgroundViewHolder.STATE_INACTIVE) {
      return;
    }

    // Goto active if enter is done.
    if (state == BackgroundViewHolder.STATE_ENTER && currentTimeMillis > startTime + duration) {
      state = BackgroundViewHolder.STATE_ACTIVE;
    }

    // Unlike a release-gated layer, the fade-out starts as soon as the spring stops moving.
    if (state == BackgroundViewHolder.STATE_ACTIVE && !adReference.isAnimating()) {
      state = BackgroundViewHolder.STATE_FADE_OUT;
      StickerHelper = currentTimeMillis;
    }

    if (state == BackgroundViewHolder.STATE_FADE_OUT
        && currentTimeMillis > StickerHelper + attemptCount) {
      state = BackgroundViewHolder.STATE_INACTIVE;
    }

    // Ends the hard stop 64 ms after hardStopStartTime.
    if (state == BackgroundViewHolder.STATE_HARD_STOP
        && currentTimeMillis > hardStopStartTime + 64f) {
      state = BackgroundViewHolder.STATE_INACTIVE;
    }
  }
}
