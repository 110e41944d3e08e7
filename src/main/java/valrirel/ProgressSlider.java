/*
 * A horizontal slider view draws a rounded track with a filled bar and lets the user drag to set a
 * value from 0 to maxValue, or from -maxValue to maxValue when filling from the centre. onMeasure
 * sizes the track from the view height. onDraw rebuilds leftX and thumbX from currentProgress on
 * every frame. handleTouch works the other way, turning a touch x into leftX, thumbX and
 * currentProgress, then reports the value and redraws. onTouchEvent calls startTrackingTouch on
 * DOWN and stopTrackingTouch on UP or CANCEL; any of the three callbacks may be null.
 */
package valrirel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

import app.ui.base.DisplayUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ProgressSlider extends View {
    
    /**
     * Insets the bar from the track edges and sets the end stops for touch mapping, in pixels. It
     * is computed in a field initializer, which runs after the super constructor, so getContext()
     * is already available to dp().
     */
    public final float padding = dp(3f);
    
    public final Paint bgPaint;
    public final Paint progressPaint;
    public final Paint linePaint;
    public final RectF trackRect = new RectF();
    public final RectF progressRect = new RectF();
    /**
     * Setting this through setCurrentProgress does no clamping; only touch input keeps it inside
     * the range.
     */
    public float currentProgress;
    public float maxValue = 100f;
    public float leftX;
    public float thumbX;
    /**
     * Set in onMeasure to 45% of the view height and used as both the track height and its corner
     * radius.
     */
    public float cornerRadius;
    // 0: fills from the left edge; otherwise fills from the centre in either direction
    public int progressType;
    
    /**
     * Path.addRoundRect reads x/y pairs for top-left, top-right, bottom-right and bottom-left, so
     * this array rounds only the left end of the bar.
     */
    public final float[] topRadii = new float[]{dp(16f), dp(16f),
            0, 0, 0, 0,
            dp(16f), dp(16f)};
    /**
     * Rounds only the right end of the bar.
     */
    public final float[] bottomRadii = new float[]{0, 0,
            dp(16f), dp(16f),
            dp(16f), dp(16f),
            0, 0};
    public final Path progressPath;
    
    public Function0<Unit> startTrackingTouch;
    public Function1<? super Float, Unit> stopTrackingTouch;
    public Function1<? super Float, Unit> progressChanged;
    
    public ProgressSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(ContextCompat.getColor(context, R.color.c4));
        bgPaint.setStyle(Paint.Style.FILL);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        progressPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        progressPath = new Path();
    }
    
    public final void setProgressType(int progressType) {
        this.progressType = progressType;
        invalidate();
    }
    
    public final Function1<Float, Unit> getProgressChanged() {
        // Unchecked cast from the wildcard type held in the field.
        return (Function1<Float, Unit>) progressChanged;
    }
    
    public final void setProgressChanged(
            Function1<? super Float, Unit> progressChanged) {
        this.progressChanged = progressChanged;
    }
    
    public final Function0<Unit> getStartTrackingTouch() {
        return startTrackingTouch;
    }
    
    public final void setStartTrackingTouch(
            Function0<Unit> startTrackingTouch) {
        this.startTrackingTouch = startTrackingTouch;
    }
    
    public final Function1<Float, Unit> getStopTrackingTouch() {
        return (Function1<Float, Unit>) stopTrackingTouch;
    }
    
    public final void setStopTrackingTouch(
            Function1<? super Float, Unit> stopTrackingTouch) {
        this.stopTrackingTouch = stopTrackingTouch;
    }
    
    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }
    
    public final void setCurrentProgress(float currentProgress) {
        // Programmatic updates also fire progressChanged, just as drags do.
        this.currentProgress = currentProgress;
        invalidate();
        
        if (progressChanged != null) {
            progressChanged.invoke(currentProgress);
        }
    }
    
    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat.
     */
    public final void setBackground(int color) {
        bgPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        
        // The track is a centred band as tall as cornerRadius: with a height of 100, r is 45, top
        // is 27.5 and bottom is 72.5.
        cornerRadius = height * 0.45f;
        trackRect.top = (height - cornerRadius) / 2;
        trackRect.bottom = height - (height - cornerRadius) / 2;
        trackRect.left = 0f;
        trackRect.right = width;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        
        if (canvas != null) {
            canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, bgPaint);
        }
        
        float width = (float) getMeasuredWidth();
        
        if (progressType == 0) {
            
            if (currentProgress <= 0) {
                thumbX = 0f + padding;
            } else {
                // With width 300, padding 3 and a progress of 50 out of 100, thumbX is 0.5 × 297 =
                // 148.5, while leftX stays at the padding.
                thumbX = (currentProgress / maxValue) * (width - padding);
            }
            
            leftX = 0f + padding;
        } else {
            // In centred mode the bar runs from the centre toward thumbX. With width 300, padding
            // 3 and max 100, a progress of 50 gives thumbX = 150 + 50 × 147 / 100 = 223.5. A
            // progress of -50 gives leftX = 150 - 73.5 = 76.5.
            if (currentProgress >= 0) {
                float center = width / 2;
                thumbX = center + ((currentProgress * (center - padding)) / maxValue);
                leftX = width / 2;
            } else {
                float center = width / 2;
                thumbX = center;
                leftX = center - ((center - padding) * Math.abs(currentProgress) / maxValue);
            }
        }
        
        progressRect.left = leftX ;
        progressRect.right = thumbX ;
        // The radius below is reduced by the same padding, so the bar's curve follows the track's
        // curve.
        progressRect.top = trackRect.top + padding;
        progressRect.bottom = trackRect.bottom - padding;
        
        if (progressType == 0) {
            
            if (canvas != null) {
                canvas.drawRoundRect(progressRect,
                        cornerRadius - padding,
                        cornerRadius - padding,
                        progressPaint);
            }
        } else {
            
            progressPath.reset();
            
            // An exact float comparison holds here because thumbX is assigned exactly width / 2
            // for negative or zero progress. That case rounds the outer left end; otherwise the
            // outer right end is rounded.
            if (thumbX == (float) getMeasuredWidth() / 2) {
                progressPath.addRoundRect(progressRect, topRadii, Path.Direction.CW);
            } else {
                progressPath.addRoundRect(progressRect, bottomRadii, Path.Direction.CW);
            }
            
            if (canvas != null) {
                float x = width / 2;
                // The zero mark is drawn before the bar, so the bar paints over it wherever they
                // overlap.
                canvas.drawLine(x, progressRect.top, x, progressRect.bottom, linePaint);
            }
            
            if (canvas != null) {
                canvas.drawPath(progressPath, progressPaint);
            }
        }
        
        super.onDraw(canvas);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        
        // Only DOWN, MOVE, UP and CANCEL are handled. UP and CANCEL do not move the thumb, so the value reported to
        // stopTrackingTouch is the one from the last DOWN or MOVE.
        switch (event.getAction()) {
            
            case MotionEvent.ACTION_DOWN:
                if (startTrackingTouch != null) {
                    startTrackingTouch.invoke();
                }
                handleTouch(event);
                break;
            
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                break;
            
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stopTrackingTouch != null) {
                    stopTrackingTouch.invoke(currentProgress);
                }
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including MOVE and UP.
        return true;
    }
    
    public final void handleTouch(MotionEvent event) {
        
        if (progressType == 0) {
            
            // There are three zones: left of the padding clamps to 0, the middle maps
            // proportionally, and past width minus padding clamps to maxValue. With x = 150 and
            // width 300, the result is 150 / 297 × 100 ≈ 50.5, which onDraw maps back to a thumbX
            // of 150.
            if (event.getX() <= padding) {
                thumbX = padding;
                leftX = padding;
                currentProgress = 0f;
            } else if (event.getX() <= getMeasuredWidth() - padding) {
                thumbX = event.getX();
                leftX = padding;
                currentProgress = (event.getX() / (getMeasuredWidth() - padding)) * maxValue;
            } else {
                leftX = padding;
                thumbX = getMeasuredWidth() - padding;
                currentProgress = maxValue;
            }
        } else {
            
            // There are four zones: left of the padding clamps to -maxValue, the left half gives a
            // negative value, the right half gives a positive value, and past the right stop
            // clamps to maxValue. With width 300 and padding 3, x = 76.5 gives -(73.5 / 147) × 100
            // = -50. A touch exactly at the centre falls into the left-half branch and yields 0.
            if (event.getX() < padding) {
                thumbX = (float) getMeasuredWidth() / 2;
                leftX = padding;
                currentProgress = -maxValue;
            } else if (event.getX() <= getMeasuredWidth() / 2) {
                thumbX = (float) getMeasuredWidth() / 2;
                leftX = event.getX();
                currentProgress = ((thumbX - leftX) * -1 / (thumbX - padding)) * maxValue;
            } else if (event.getX() <= getMeasuredWidth() - padding) {
                thumbX = event.getX();
                leftX = (float) getMeasuredWidth() / 2;
                currentProgress = ((thumbX - leftX) / ((float) getMeasuredWidth() / 2 - padding)) * maxValue;
            } else {
                leftX = (float) getMeasuredWidth() / 2;
                thumbX = getMeasuredWidth() - padding;
                currentProgress = maxValue;
            }
        }
        
        // This fires on every DOWN and MOVE, before the redraw is requested.
        if (progressChanged != null) {
            progressChanged.invoke(currentProgress);
        }
        
        invalidate();
    }
    
    /**
     * Converts density-independent pixels to pixels through DisplayUtils for the current context.
     */
    public final float dp(float value) {
        return DisplayUtils.dpToPx(getContext(), value);
    }
}
