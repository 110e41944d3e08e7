/*
 * Draws a filled rounded rectangle that swells and shrinks past its bounds, plus a larger halo
 * that fades out while it grows. The constructor starts an endless 0-to-1 animator that reverses
 * each cycle. onBoundsChange caches the bounds size and the extra size. draw scales both shapes by
 * the animator value and keeps the last value to tell growth from shrinking.
 */
package app.ui.drawable.pulse;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class RoundRectPulseDrawable extends AnimatedBaseDrawable {
    public final float heightScale;
    public float width;
    public float centerX;
    public float height;
    public final float widthScale;
    public final Paint paint;
    public float previousValue;
    public float centerY;
    public final int cornerRadius;

    public RoundRectPulseDrawable(float baseWidthScale, float baseHeightScale, int paintColor, int pRadius, int duration) {
        // Scales under 1 fall back to 1.2 for height and 1.1 for width. Only the part above 1 is
        // stored, so a scale of 1.5 keeps 0.5, the fraction of the bounds added at full animation.
        float heightScale = baseHeightScale < 1.0F ? 1.2F : baseHeightScale;
        float widthScale = baseWidthScale < 1.0F ? 1.1F : baseWidthScale;
        this.widthScale = widthScale - 1.0F;
        this.heightScale = heightScale - 1.0F;
        cornerRadius = pRadius;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(paintColor);
        valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(this);
        valueAnimator.start();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            float value = (Float) valueAnimator.getAnimatedValue();
            // Example: bounds 100 wide with a stored width scale of 0.1 give width 10, and at
            // value 1 the rectangle spans -5 to 105, overhanging each side by half the extra.
            float currentWidth = width * value;
            float currentHeight = height * value;
            float left = -currentWidth / 2.0F;
            float top = -currentHeight / 2.0F;
            paint.setAlpha(255);
            canvas.drawRoundRect(left, top, left + currentWidth + centerX, top + currentHeight + centerY, cornerRadius, cornerRadius, paint);

            // The halo, four times the overhang, is drawn only while the value rises, fading from
            // opaque at 0 to clear at 1. At 0.5 its alpha is 127.
            if (value > previousValue) {
                paint.setAlpha((int) (255.0F - value * 255.0F));
                left = -currentWidth * 4.0F / 2.0F;
                top = -currentHeight * 4.0F / 2.0F;
                canvas.drawRoundRect(left, top, left + currentWidth * 4.0F + centerX, top + currentHeight * 4.0F + centerY, cornerRadius, cornerRadius, paint);
            }

            previousValue = value;
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // centerX and centerY hold the bounds width and height, not a midpoint, and draw uses them
        // as the rectangle's base size.
        centerX = bounds.right - bounds.left;
        centerY = bounds.bottom - bounds.top;
        width = centerX * widthScale;
        height = centerY * heightScale;
    }
}
