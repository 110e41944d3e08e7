package valrirel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A before/after preview: the overlay picture wipes in over the base picture from the left and
 * back again, over and over while it plays.
 */
public class BifacialView extends View {
    public Bitmap base;
    public Bitmap overlay;
    public float progress;
    public ValueAnimator animator;

    public BifacialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads both pictures scaled to width × height; a missing file leaves that side empty. */
    public void setImagePaths(String basePath, String overlayPath, int width, int height) {
        base = load(basePath, width, height);
        overlay = load(overlayPath, width, height);
        invalidate();
    }

    private static Bitmap load(String path, int width, int height) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        return bitmap == null || width <= 0 || height <= 0 ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public void start() {
        setPlaying(false);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500L);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Playing on resumes the wipe (starting it if it never ran); off pauses it. */
    public void setPlaying(boolean playing) {
        if (animator == null) {
            if (playing) start();
        } else if (playing) {
            animator.resume();
        } else {
            animator.pause();
        }
    }

    public boolean isPlaying() {
        return animator != null && animator.isRunning() && !animator.isPaused();
    }

    /** Stops the wipe and drops both pictures, so a recycled view shows nothing until it is filled again. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        base = null;
        overlay = null;
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (base != null) canvas.drawBitmap(base, 0f, 0f, null);
        if (overlay != null) {
            canvas.save();
            canvas.clipRect(0f, 0f, getWidth() * progress, getHeight());
            canvas.drawBitmap(overlay, 0f, 0f, null);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
    }
}
