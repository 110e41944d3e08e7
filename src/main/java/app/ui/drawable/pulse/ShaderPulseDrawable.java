/*
 * Draws a translucent circle that keeps growing behind a square image that alternates between two
 * bitmaps. The constructor decodes both bitmaps and starts an endless one-second 0-to-1 animator
 * with this drawable as its update listener. onBoundsChange fits a centered square and builds one
 * scaled shader per bitmap, so it has to run before draw. draw sizes and fades the circle by the
 * animator value and swaps the shaders on a wall-clock timer.
 */
package app.ui.drawable.pulse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import app.common.base.ui.util.DimenUtils;


public class ShaderPulseDrawable extends AnimatedBaseDrawable {
    public final Bitmap bitmap1;
    public final Bitmap bitmap2;
    public boolean flipped;
    public long lastFlipTime;
    public final Paint shaderPaint;
    public static final int RING_COLOR;
    public Rect drawRect;
    public int centerX;
    public int centerY;
    /**
     * Static, so each construction overwrites this 40 dp radius for every instance.
     */
    public static int maxRadius;
    public final Paint ringPaint;
    public BitmapShader shader1;
    public BitmapShader shader2;

    public ShaderPulseDrawable(Context context) {
        bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.gifbutton_blue1);
        bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.gifbutton_blue2);
        maxRadius = DimenUtils.dpToPx(context, 40.0F);
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ringPaint.setColor(RING_COLOR);
        valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(1000L);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(this);
        valueAnimator.start();
    }

    public void draw(@NonNull Canvas canvas) {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            float value = (Float) valueAnimator.getAnimatedValue();
            // The ring fades from alpha 26 at value 0 to 13 at value 1, for example 19 at 0.5. Its
            // radius starts at half the bounds height and grows by up to maxRadius.
            ringPaint.setAlpha((int) (26.0F - 13.0F * value));
            float radius = value * (float) maxRadius;
            canvas.drawCircle((float) centerX, (float) centerY, (float) centerY + radius, ringPaint);
            ringPaint.setAlpha(255);
            // Shaders swap at most once per draw, and only after more than 300 ms, so the image
            // alternates at that pace whatever the animator's speed.
            if (System.currentTimeMillis() - lastFlipTime > 300L) {
                flipped = !flipped;
                lastFlipTime = System.currentTimeMillis();
            }

            if (flipped) {
                shaderPaint.setShader(shader1);
            } else {
                shaderPaint.setShader(shader2);
            }

            canvas.drawRect(drawRect, shaderPaint);
        }
    }

    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        drawRect = bounds;
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        centerY = height >> 1;
        centerX = width >> 1;
        // The largest square that fits is centered, with the subtraction applied before the shift.
        // For 200 by 100 bounds, size is 100, left 50 and top 0.
        int size = Math.min(width, height);
        int left = width - size >> 1;
        int top = height - size >> 1;
        drawRect = new Rect(left, top, left + size, top + size);
        // With zero or negative size, no bitmaps are scaled and the existing shaders stay
        // unchanged.
        if (size <= 0) {
            return;
        }
        // A bitmap shader is anchored at the canvas origin, so this translation moves the scaled
        // bitmap's corner onto the square's top-left corner. drawRect covers exactly that square,
        // so the clamped edges are never reached.
        Matrix matrix = new Matrix();
        matrix.postTranslate((float) left, (float) top);
        shader1 = new BitmapShader(Bitmap.createScaledBitmap(bitmap1, size, size, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader2 = new BitmapShader(Bitmap.createScaledBitmap(bitmap2, size, size, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader1.setLocalMatrix(matrix);
        shader2.setLocalMatrix(matrix);
    }

    static {
        // Opaque blue whose alpha draw lowers for the ring.
        RING_COLOR = Color.rgb(0, 154, 255);
    }
}
