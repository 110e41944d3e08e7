/*
 * Draws a ruler of 51 vertical ticks that slides sideways under a fixed centre line, and turns the
 * slide distance into a progress value between minProgress and maxProgress. Touch moves
 * scrollOffset, setScroll converts it to progress for the listener, and on release the offset is
 * clamped or snapped and saved in settledOffset, the base for the next drag and for getProgress.
 * Tick spacing and progress per tick come from the measured width, so setProgress calls made
 * before onMeasure wait in pendingProgress. Because lineWidth plus pointSpacing equals viewWidth /
 * 50, offset 0 centres tick 0 (minProgress) and offset -viewWidth centres tick 50 (maxProgress).
 */
package valrirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import AppHolder.app.DeepLinkRouter.R;
import app.ui.base.DisplayUtils;

public final class HorizontalSeekBar extends View {
    /**
     * Counts gaps, not ticks: onDraw loops n from 0 to pointCount inclusive, so 51 ticks are
     * drawn.
     */
    public final int pointCount = 50;
    // 2.1474836E9F marks that no progress is waiting for the first measure
    public float pendingProgress = 2.1474836E9F;
    public float minProgress;
    public float maxProgress = 100;
    /**
     * Progress per tick step, (maxProgress - minProgress) / pointCount; with the defaults 0 and
     * 100 it is 2.
     */
    public float progressPerPixel;
    public Paint linePaint;
    public Paint centerLinePaint;
    public Paint pointPaint;
    public int viewWidth;
    public int progressColor;
    public int centerLineColor;
    public int lineWidth;
    public int lowLineHeight;
    public int middleLineHeight;
    public int highLineHeight;
    public float pointSpacing;
    public int centerPointRadius;
    public int pointMarginTop;
    public float touchDownX;
    public float scrollOffset;
    /**
     * Offset where the last gesture or applyProgress left the ruler, while scrollOffset is the
     * live offset drawn each frame.
     */
    public float settledOffset;
    public float lastReportedProgress;
    public boolean centerPointSelect;
    public AppConfig seekBarListener;

    /**
     * onProgressChanged comes from setScroll only when the value differs from the last one
     * reported; onStopTrackingTouch fires once per ACTION_UP or ACTION_CANCEL.
     */
    public interface AppConfig {
        public void onProgressChanged(float progress);
        public void onStopTrackingTouch();
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = null;
        if (context != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSeekBarView);
        }
        // Each attribute falls back to the same colour or dimension resource when no TypedArray
        // was obtained.
        centerLineColor = a!= null ? a.getColor(R.styleable.HorizontalSeekBarView_selectedLineColor, ContextCompat.getColor(getContext(), R.color.horizontal_progress_high_line_color)) : ContextCompat.getColor(getContext(), R.color.horizontal_progress_high_line_color);
        centerPointRadius = a!=null ? (int) a.getDimension(R.styleable.HorizontalSeekBarView_centerPointRadius, getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius)) : getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius);
        centerPointSelect = a!=null ? a.getBoolean(R.styleable.HorizontalSeekBarView_centerPointSelect, false) : false;
        if (a!= null) a.recycle();
        progressColor = ContextCompat.getColor(getContext(), R.color.horizontal_progress_color);
        DisplayUtils.dpToPx(getContext(), 6.0F);
        lowLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_low_line_height);
        middleLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_middle_line_height);
        highLineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_high_line_height);
        lineWidth = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_line_width);
        pointMarginTop = getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_margin_top);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(progressColor);
        centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint.setStyle(Paint.Style.STROKE);
        centerLinePaint.setStrokeWidth(lineWidth);
        centerLinePaint.setColor(centerLineColor);
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(centerPointRadius);
        pointPaint.setColor(progressColor);
    }

    public final float getProgress() {
        return offsetToProgress(settledOffset);
    }

    /**
     * Before the first measure viewWidth is 0 and spacing is not yet derived, so the value is
     * stored and applied in onMeasure.
     */
    public final void setProgress(float progress) {
        if (viewWidth > 0) {
            applyProgress(progress);
            invalidate();
        } else {
            pendingProgress = progress;
            requestLayout();
        }
    }

    /**
     * Only progressPerPixel changes; scrollOffset stays, so the current offset maps to a different
     * progress until setProgress runs again.
     */
    public final void setMinProgress(float progress) {
        this.minProgress = progress;
        progressPerPixel = (maxProgress - minProgress) / pointCount;
    }

    public final AppConfig getOnSeekBarListener() {
        return seekBarListener;
    }

    public final void setOnSeekBarListener(AppConfig appConfig) {
        this.seekBarListener = appConfig;
    }

    public final void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        progressPerPixel = (this.maxProgress - minProgress) / pointCount;
    }

    public final void applyProgress(float progress) {
        // Example: viewWidth 500 and lineWidth 2 give pointSpacing 8 and a step of 10; progress 50
        // on 0..100 is 25 steps, so offset -250. Setting settledOffset too makes the next drag
        // start here.
        scrollOffset = -((progress - minProgress) / progressPerPixel) * (lineWidth + pointSpacing);
        settledOffset = scrollOffset;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        for (int n = 0; n <= pointCount; n++) {
            // Tick n sits n steps right of scrollOffset, shifted by half the width so offset 0
            // centres tick 0.
            final float x = scrollOffset + n * lineWidth + n * pointSpacing + viewWidth / 2f;
            // Every tenth tick (0, 10, ..., 50) uses middleLineHeight, the rest lowLineHeight; all
            // end at highLineHeight, sharing a baseline.
            int lineStartY = highLineHeight - (n % 10 == 0 ? middleLineHeight : lowLineHeight);
            final int lineStopY = highLineHeight;

            final int centerX = getWidth() / 2;
            if (isEnabled()) {
                // setColor resets these paints' alpha, undoing the 76 a disabled frame left on
                // them.
                centerLinePaint.setColor(centerLineColor);
                pointPaint.setColor(progressColor);
                // Alpha falls linearly from 255 at the centre to 0 at x = 0 and x = 2 * centerX;
                // with centerX 250, ticks at 125 or 375 get 127.
                if (x <= centerX)
                    linePaint.setAlpha((int) (255 * x / centerX));
                else if (x >= centerX)
                    linePaint.setAlpha((int) (255 - (x - centerX) * 255 / centerX));
                else
                    linePaint.setAlpha(255);
            } else {
                linePaint.setAlpha(76);
                centerLinePaint.setAlpha(76);
                pointPaint.setAlpha(76);
            }
            canvas.drawLine(x, lineStartY, x, lineStopY, linePaint);
            // With centerPointSelect false the dot sits under tick 25 and scrolls with the ruler;
            // otherwise a fixed dot is drawn under the centre line after the loop.
            if (n == (pointCount / 2) && !centerPointSelect) canvas.drawCircle(x, (highLineHeight + pointMarginTop) + centerPointRadius, centerPointRadius, pointPaint);
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, highLineHeight, centerLinePaint);
        if (centerPointSelect) canvas.drawCircle(getWidth() / 2f, (float) highLineHeight + pointMarginTop, centerPointRadius, pointPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Values are recomputed only when the width changes, so re-measuring at the same width
        // keeps the current offset.
        if (getMeasuredWidth() != viewWidth) {
            viewWidth = getMeasuredWidth();
            pointSpacing = (viewWidth - lineWidth * pointCount) / (float) pointCount;
            progressPerPixel = (maxProgress - minProgress) / pointCount;
            // Resetting the sentinel makes a pending progress apply once, not again on a later
            // width change.
            if (pendingProgress != 2.1474836E9F) {
                applyProgress(pendingProgress);
                pendingProgress = 2.1474836E9F;
            }
        }
    }

    /**
     * Example with step 10 on 0..100: offset -250 gives 250 / 10 * 2 + 0 = 50. The clamp reads the
     * scrollOffset field: at or above 0 it yields minProgress, at or below -viewWidth maxProgress.
     */
    public final float offsetToProgress(float scrollOffset) {
        float value = Math.abs(scrollOffset);
        if (this.scrollOffset >= 0)
            value = 0f;
        else if (this.scrollOffset <= -viewWidth)
            value = viewWidth;

        return (value / (lineWidth + pointSpacing)) * progressPerPixel + minProgress;
    }

    public final void setScroll(float position) {
        float progress = offsetToProgress(position);
        // Exact float equality skips callbacks when a move leaves progress unchanged.
        if (lastReportedProgress == progress) return;

        lastReportedProgress = offsetToProgress(position);
        if (seekBarListener != null)
            seekBarListener.onProgressChanged(lastReportedProgress);
    }

    // Snaps the offset to the nearest tick or to the middle between two ticks
    public final void settleScroll() {
        // onTouchEvent clamps out-of-range offsets before calling here.
        if (scrollOffset > 0 || scrollOffset < -viewWidth) return;
        // When getWidth() equals viewWidth this is -scrollOffset / step, the tick index under the
        // centre line; offset -127 with step 10 gives 12.7.
        double normalizedScrollOffset = (getWidth() / 2f - viewWidth / 2f - scrollOffset) / (lineWidth + pointSpacing);
        if (normalizedScrollOffset < (0 - 0.2) && normalizedScrollOffset > (pointCount + 0.2)) return;

        double wholeNumberOffset = Math.floor(normalizedScrollOffset);
        double fractionalOffset = normalizedScrollOffset - wholeNumberOffset;
        // Within 0.2 of a tick snaps to it (12.1 gives -120), within 0.2 below the next tick snaps
        // up (12.9 gives -130), anything between goes to the midpoint (12.7 gives -125).
        if (fractionalOffset < 0.2) {
            scrollOffset = -(float) wholeNumberOffset * (lineWidth + pointSpacing);
            invalidate();
        } else if (fractionalOffset > (1 - 0.2)) {
            scrollOffset = -((float) wholeNumberOffset + 1) * (lineWidth + pointSpacing);
            invalidate();
        } else {
            scrollOffset = -((float) wholeNumberOffset + 0.5f) * (lineWidth + pointSpacing);
            invalidate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A disabled view leaves events to View's default handling and never scrolls.
        if (!isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger relative to its down point, on top of
                // settledOffset; dragging right raises the offset and lowers progress.
                scrollOffset = event.getX() - touchDownX + settledOffset;
                setScroll(scrollOffset);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Overscroll is clamped to the ends and reported; in-range offsets are snapped
                // instead.
                if (scrollOffset > 0) {
                    scrollOffset = 0f;
                    setScroll(scrollOffset);
                    invalidate();
                } else if (scrollOffset < -viewWidth) {
                    scrollOffset = -viewWidth;
                    setScroll(scrollOffset);
                    invalidate();
                } else {
                    settleScroll();
                }
                // Saving the offset here lets the next ACTION_MOVE continue from where this
                // gesture ended.
                settledOffset = scrollOffset;
                if (seekBarListener != null) seekBarListener.onStopTrackingTouch();
                break;
        }
        // Returning true for every action keeps ACTION_MOVE and ACTION_UP arriving after
        // ACTION_DOWN.
        return true;
    }
}
