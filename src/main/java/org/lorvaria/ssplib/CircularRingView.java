/*
 * Draws a circular progress ring: a full circle in the floor paint, an arc over it in the upper
 * paint that sweeps clockwise from twelve o'clock through slideAngel degrees, and an optional
 * countdown number in the middle. onMeasure must run before drawing, because onDraw takes its
 * center, radius and arc bounds from the size it stores. Callers first pass the total to
 * setMaxProgress, then feed values to onProgressUpdate, which turns them into an angle and a
 * remaining count and redraws. setProgressStatus can instead animate the angle from zero to a
 * percentage over two seconds.
 */
package org.lorvaria.ssplib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import org.lorvaria.ssplib.util.Util;

import app.display.hdr.device.StringDecryptor;

public class CircularRingView extends View {

    public static final String TAG = StringDecryptor.decrypt("");
    public static final boolean DEBUG = false;
    public static final long ANIMATION_DURATION = 2000L;
    public static final int UPPER_COLOR_GREY = Color.parseColor(StringDecryptor.decrypt(""));
    public static final int BOTTOM_COLOR_BLUE = Color.parseColor(StringDecryptor.decrypt(""));
    public static final int TEXT_COLOR_WHITE = Color.parseColor(StringDecryptor.decrypt(""));

    /**
     * Static, so each new instance's initView overwrites the value all instances share.
     */
    public static float PAINT_STROKE_WIDTH;

    public Paint mFloorPaint;
    public Paint mUpperPaint;
    public Paint mCountDownTextPaint;
    public RectF rectF;
    public int measureWidth;
    public int measureHeight;
    public int radius;
    public int distance;


    public float slideAngel;

    /**
     * -1 means no total has been set yet, and onProgressUpdate ignores updates until
     * setMaxProgress is called.
     */
    public float maxProgress = -1f;
    /**
     * -1 keeps the countdown text hidden in onDraw.
     */
    public int countDownTime = -1;

    public CircularRingView(Context context) {
        super(context);
        initView();
    }

    public CircularRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircularRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Converts 2 dp to pixels, so the stroke looks equally thick at any screen density.
        PAINT_STROKE_WIDTH = Util.dip2px(getContext(), 2F);

        mFloorPaint = new Paint();
        mFloorPaint.setColor(BOTTOM_COLOR_BLUE);
        mFloorPaint.setAntiAlias(true);
        mFloorPaint.setStyle(Paint.Style.STROKE);
        mFloorPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        mFloorPaint.setStrokeCap(Paint.Cap.ROUND);
        mFloorPaint.setDither(true);

        mUpperPaint = new Paint();
        mUpperPaint.setStyle(Paint.Style.STROKE);
        mUpperPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
        mUpperPaint.setColor(UPPER_COLOR_GREY);
        mUpperPaint.setStrokeCap(Paint.Cap.ROUND);
        mUpperPaint.setAntiAlias(true);
        mUpperPaint.setDither(true);

        mCountDownTextPaint = new Paint();
        mCountDownTextPaint.setColor(TEXT_COLOR_WHITE);
        mCountDownTextPaint.setTextSize(Util.dip2px(getContext(), 16F));
        mCountDownTextPaint.setStyle(Paint.Style.FILL);
        mCountDownTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mCountDownTextPaint.getFontMetrics();
        //计算文字baseline
        distance = (int) ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        mCountDownTextPaint.setAntiAlias(true);
        mCountDownTextPaint.setDither(true);
    }

    private void setProgressStatus(float percent) {
        ValueAnimator valueAnimator = ValueAnimator
                .ofFloat(0, percent / 100 * 360);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each animation frame stores the current angle and calls invalidate, so
                        // onDraw repaints the arc at that angle.
                        slideAngel = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the stroke width from the radius keeps the stroke, which is centered on the
        // path, inside the view's bounds.
        canvas.drawCircle(measureWidth / 2, measureHeight / 2, radius - PAINT_STROKE_WIDTH, mFloorPaint);

        if (rectF == null) {
            // Built only once, on the first draw, from the size measured at that moment.
            rectF = new RectF(PAINT_STROKE_WIDTH, PAINT_STROKE_WIDTH, measureHeight - PAINT_STROKE_WIDTH, measureWidth - PAINT_STROKE_WIDTH);
        }

        // A start angle of -90 is twelve o'clock, and the sweep runs clockwise.
        canvas.drawArc(rectF, -90f, slideAngel, false, mUpperPaint);

        if (countDownTime != -1) {
            canvas.drawText(String.valueOf(countDownTime), measureWidth / 2, measureHeight / 2 + distance,
                    mCountDownTextPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureWidth = getMeasuredWidth();
        measureHeight = getMeasuredHeight();

        // The radius comes from the width alone.
        radius = measureWidth / 2;
    }

    public void onProgressUpdate(int progress, boolean showLeftTime) {
        if (maxProgress == -1) {
            return;
        }

        // For example, with a total of 5000, a progress of 1250 gives 1250 / 5000 * 360 = 90
        // degrees.
        slideAngel = progress / maxProgress * 360;
        if (showLeftTime) {
            // Each 1000 units of progress left count as one; with 5000 and 1250 this is 3750 /
            // 1000 = 3.75, truncated to 3.
            int leftTime = (int) ((maxProgress - progress) / 1000);//还剩下的时间
            countDownTime = leftTime;
        }
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
}
