/*
 * Draws a circle whose radius is driven by adReference and whose opacity follows a state machine.
 * animateTo sets the start and end radius and calls start, and update only changes the target.
 * Each draw advances the radius, and then updateState moves the state: ENTER becomes ACTIVE after
 * duration. Once released is true, ACTIVE becomes FADE_OUT when the radius settles, and FADE_OUT
 * or HARD_STOP becomes INACTIVE after its fade time.
 */
package ripple.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

public class AdConfig2 extends Ripple implements ConstructorMarker {

  public boolean released = false;

  public AdConfig2(Sticker sticker, Paint paint, float maxSize) {
    super(sticker, paint, 0f, maxSize);
  }

  /** Starts the ripple at the given time, its radius growing from startRadius to endRadius. */
  public void animateTo(long currentTimeMillis, float startRadius, float endRadius) {
    adReference.setPosition(startRadius);
    adReference.setTarget(endRadius);
    // A new press is not released yet.
    released = false;
    start(currentTimeMillis);
  }

  @Override
  public void update(long currentTimeMillis, float radius) {
    // Only the target changes, so a running radius animation is not restarted.
    adReference.setTarget(radius);
  }

  @Override
  public void draw(long currentTimeMillis, long elapsedTimeMillis, Canvas canvas) {
    // The radius advances before the state check, so it keeps moving during a fade.
    float currentRadius = adReference.update(elapsedTimeMillis);

    updateState(currentTimeMillis);

    if (!isActive()) {
      return;
    }

    // Requests another frame, so draw keeps being called until the state is INACTIVE.
    sticker.invalidate();

    int currentAlpha = 255;
    // The fade runs over attemptCount milliseconds from StickerHelper, which updateState sets when
    // the fade begins.
    if (state == BackgroundViewHolder.STATE_FADE_OUT) {
      float fadeProgress = DimenUtils
          .progress(currentTimeMillis, StickerHelper, attemptCount);
      currentAlpha = (int) DimenUtils
          .lerp(255f, 0f, fadeInterpolator.interpolate(fadeProgress));

    } else if (state == BackgroundViewHolder.STATE_HARD_STOP) {
      // A hard stop always fades over a fixed 64 ms.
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

  public final void updateState(long currentTimeMillis) {
    if (state == BackgroundViewHolder.STATE_INACTIVE) {
      return;
    }

    // Goto active if enter is done.
    if (state == BackgroundViewHolder.STATE_ENTER && currentTimeMillis > startTime + duration) {
      state = BackgroundViewHolder.STATE_ACTIVE;
    }

    if (!released) {
      return;
    }

    // A ripple that is still growing is not faded.
    if (state == BackgroundViewHolder.STATE_ACTIVE && !adReference.isAnimating()) {
      state = BackgroundViewHolder.STATE_FADE_OUT;
      StickerHelper = currentTimeMillis;
    }

    if (state == BackgroundViewHolder.STATE_FADE_OUT
        && currentTimeMillis > StickerHelper + attemptCount) {
      state = BackgroundViewHolder.STATE_INACTIVE;
    }

    if (state == BackgroundViewHolder.STATE_HARD_STOP
        && currentTimeMillis > hardStopStartTime + 64f) {
      state = BackgroundViewHolder.STATE_INACTIVE;
    }
  }
}
