/*
 * Overlays a mask, a progress animation and an optional message on the screen, and also animates a
 * bitmap flying from a layer's position into a guide view. show and hide switch the child views
 * and start or pause the progress animation, and while visible the overlay consumes touches.
 * animateFromLayer builds a start matrix and a target matrix, blends them on each frame into
 * drawMatrix, which onDraw uses to draw the bitmap, and when it finishes it hands off to
 * animateDismiss, which pulses the guide view and hides the overlay.
 */
package valrirel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import app.display.hdr.device.editor.model.Layer;

public class ProgressOverlay extends LinearLayout {


    public LottieAnimationView progressAnimation;
    public View maskView;
    public TextView messageView;
    public View textContainer;
    /**
     * Percentage of animateFromLayer from 0 to 100; onDraw paints the bitmap with alpha 255 minus
     * this, so 0 gives 255 and 100 gives 155.
     */
    public int alpha;
    /**
     * Drawn by onDraw only while non-null; set by animateFromLayer and cleared when its percentage
     * reaches 100.
     */
    public Bitmap bitmap;
    public Paint paint;
    /**
     * onDraw draws the bitmap with this matrix, and each animation frame rewrites it.
     */
    public Matrix drawMatrix = new Matrix();
    public Matrix startMatrix;
    public Matrix targetMatrix;
    /**
     * Nine-value arrays in Matrix.getValues order; currentValues is only written at indices 0 to 5
     * and 8, so indices 6 and 7 keep their initial 0.
     */
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final float[] currentValues = new float[9];
    public View footerView;
    public View cancelView;
    public LottieAnimationView successAnimation;

    public ProgressOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, R.layout.xp, this);
        // LinearLayout skips onDraw by default, and the bitmap is drawn there, so drawing must be
        // switched on.
        setWillNotDraw(false);
        maskView = findViewById(R.id.a9t);
        messageView = findViewById(R.id.b1z);
        textContainer = findViewById(R.id.a9k);
        progressAnimation = findViewById(R.id.a9u);
        footerView = findViewById(R.id.ajo);
        cancelView = findViewById(R.id.ajn);
        successAnimation = findViewById(R.id.a9x);

        // Both animations load their images from the anim assets folder.
        progressAnimation.setImageAssetsFolder("anim");
        progressAnimation.setAnimation(R.raw.i);

        successAnimation.setImageAssetsFolder("anim");
        successAnimation.setAnimation(R.raw.p);
    }

    /**
     * Returns a rect in window coordinates, unlike getBounds, which uses screen coordinates.
     */
    public static Rect getRectInWindow(View view) {
        int c[] = new int[2];
        view.getLocationInWindow(c);
        return new Rect(c[0], c[1], c[0] + view.getWidth(), c[1] + view.getHeight());
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is created on the first draw and reused afterwards.
        if (paint == null) {
            paint = new Paint();
        }
        if (bitmap != null) {
            paint.setAlpha(255 - alpha);
            canvas.drawBitmap(bitmap, drawMatrix, paint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch while visible, so views beneath the overlay receive
        // none.
        if (getVisibility() == VISIBLE) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }
    public void setCancelListener(OnClickListener l) {
        this.cancelView .setOnClickListener(l);
    }

    public void show(boolean withText) {
        // The early return keeps a repeated show from switching the text views again or restarting
        // the animation.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        maskView.setVisibility(View.VISIBLE);
        progressAnimation.setVisibility(View.VISIBLE);
        if (withText) {
            textContainer.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
        } else {
            textContainer.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }

        setBackgroundColor(getResources().getColor(R.color.hi));
        if (!progressAnimation.isAnimating()) {
            progressAnimation.playAnimation();
        }
    }

    /**
     * cp is first overwritten with the bitmap's center, so its incoming value is ignored, and src
     * and dst are scratch arrays of at least two floats. Example: a 200x100 bitmap gives (100,
     * 50), which is mapped through matrix and written back into cp.
     */
    public void mapCenter(Matrix matrix, @NonNull PointF cp , @NonNull float[] dst,
                   @NonNull float[] src, Bitmap bitmap) {
        setCenterOf(cp, bitmap);
        src[0] = cp.x;
        src[1] = cp.y;
        matrix.mapPoints(dst, src);
        cp.set(dst[0], dst[1]);
    }

    public void hide() {

        setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        textContainer.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        messageView.setText("");
        setBackgroundColor(getResources().getColor(R.color.st));
        // The progress animation is paused, and its view's visibility is left as it is.
        if (progressAnimation.isAnimating()) {
            progressAnimation.pauseAnimation();
        }
    }

    public final void animateDismiss(final View target) {
        maskView.setVisibility(View.GONE);
        textContainer.setVisibility(View.GONE);
        progressAnimation.setVisibility(View.GONE);
        // Scale keyframes over 900 ms: the target grows to 1.75, shrinks to 0.65 and settles back
        // at 1.
        ValueAnimator anim = ValueAnimator.ofFloat(1, 1.75f, 0.65f, 1);
        anim.setDuration(900);
        anim.setRepeatCount(0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(a -> {
            float v = (float) a.getAnimatedValue();
            target.setScaleX(v);
            target.setScaleY(v);
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setAlpha(1);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both end and cancel hide the overlay, so it does not stay up after the pulse.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();

    }


    public final void setCenterOf(@NonNull PointF pointF, Bitmap bitmap) {
        // Multiplying by 1f keeps halves fractional, so a width of 101 gives 50.5.
        pointF.set(bitmap.getWidth() * 1f / 2, bitmap.getHeight() * 1f / 2);
    }

    @NonNull
    public PointF centerOf(Bitmap bitmap) {
        PointF pointF = new PointF();
        setCenterOf(pointF, bitmap);
        return pointF;
    }

    @NonNull
    public PointF mappedCenterOf(Matrix matrix, Bitmap bitmap) {
        PointF centerPoint = centerOf(bitmap);
        mapCenter(matrix, centerPoint, new float[2], new float[2], bitmap);
        return centerPoint;
    }

    public void setProgress(int progress) {
        // Example: 42 is shown as "42%".
        messageView.setText(progress + "%");
    }

    // Moves the bitmap from the layer's center into the guide rect, then plays the dismiss animation.
    public void animateFromLayer(final View targetGuideView, final Bitmap bitmap, Layer layer,
                                 final Matrix modelMatrix, @Nullable Rect startRect, @Nullable Rect startGuideRect
                                 , int duration) {

        if (startRect == null || startGuideRect == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        // The start point is the center of the layer's own bitmap mapped through modelMatrix, then
        // shifted down by startRect.top; only y gets this offset.
        PointF centerPoint = mappedCenterOf(modelMatrix, layer.getBitmap());
        centerPoint.y += startRect.top;
        startMatrix = new Matrix();
        // startMatrix is a pure translation that puts the overlay bitmap's center on that point.
        // getWidth() / 2 is integer division, so a width of 101 shifts by 50.
        startMatrix.postTranslate(centerPoint.x - bitmap.getWidth() / 2, centerPoint.y
                - bitmap.getHeight() / 2);
        startMatrix.getValues(startValues);
        this.bitmap = bitmap;
        float startHeight = bitmap.getHeight();
        float targetHeight = startGuideRect.height() * 1F;
        // Example: a bitmap 400 high and a guide rect 100 high give a scale of 0.25.
        float scale = targetHeight / startHeight;
        startMatrix.getValues(startValues);


        targetMatrix = new Matrix(startMatrix);
        // For a pure translation startValues[0] is 1, so this scales by scale about the start
        // center. The next translation moves that center onto the guide rect's center, which
        // leaves the bitmap at the guide's height there.
        targetMatrix.postScale(scale / startValues[0], scale / startValues[0], centerPoint.x, centerPoint.y);
        targetMatrix.postTranslate(startGuideRect.centerX() - centerPoint.x, startGuideRect.centerY() - centerPoint.y);
        targetMatrix.getValues(endValues);

        // Runs from 0 to 100 over duration; this percentage drives both the matrix blend and the
        // paint alpha.
        ValueAnimator anim = ValueAnimator.ofInt(0, 100);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setRepeatCount(0);
        anim.addUpdateListener(a -> {
            alpha = (int) a.getAnimatedValue();
            // At 100 the bitmap is dropped, so onDraw stops drawing it, and the guide view's
            // dismiss pulse starts; the matrix update below still runs once after that.
            if (100 == alpha) {
                this.bitmap = null;
                ProgressOverlay.this.animateDismiss(targetGuideView);
            }
            // Blend start and target matrix values by the current percentage.
            currentValues[0] = (startValues[0] * (100 - alpha) / 100 + endValues[0] * alpha / 100);
            currentValues[1] = (startValues[1] * (100 - alpha) / 100 + endValues[1] * alpha / 100);
            currentValues[2] = (startValues[2] * (100 - alpha) / 100 + endValues[2] * alpha / 100);
            currentValues[3] = (startValues[3] * (100 - alpha) / 100 + endValues[3] * alpha / 100);
            currentValues[4] = (startValues[4] * (100 - alpha) / 100 + endValues[4] * alpha / 100);
            currentValues[5] = (startValues[5] * (100 - alpha) / 100 + endValues[5] * alpha / 100);
            // Index 8 copies the start value, which is 1 for these affine matrices. Example of a
            // blended slot: with alpha 25, start 0 and end 80 give 0 * 75 / 100 + 80 * 25 / 100 =
            // 20.
            currentValues[8] = startValues[8];
            drawMatrix.setValues(currentValues);
            // Requests a redraw so onDraw uses the new drawMatrix.
            invalidate();
        });
        anim.start();

    }


    /** Where the view shows on the screen. */
    public static android.graphics.Rect getBounds(View view) {
        int[] location = new int[2];
        // Screen coordinates differ from the window coordinates of getRectInWindow when the window
        // does not start at the screen origin.
        view.getLocationOnScreen(location);
        return new android.graphics.Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
