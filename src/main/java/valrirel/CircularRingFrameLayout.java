/*
 * Draws a segmented ring inside a FrameLayout, starting at the top and going clockwise. The first
 * selectedCount segments use the selected colour and the rest use the normal colour. A count of
 * one draws a full circle in the selected colour. onMeasure sizes the circle and the arc bounds
 * from the measured width. The colours and stroke width are read from XML attributes and applied
 * to both paints once.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.camera.capture.resource.R;

public final class CircularRingFrameLayout extends FrameLayout {
    public final Paint normalPaint;
    public final Paint selectedPaint;
    public final RectF arcRect;
    /**
     * Gap in degrees between neighbouring segments.
     */
    public final int ringGap;
    public int ringCount;
    /**
     * -90 degrees puts the first segment at the top of the circle.
     */
    public final int startAngle;
    public float centerX;
    public float centerY;
    public int selectedCount;
    public int normalColor;
    public int selectedColor;
    public float radius;
    public float ringWidth;

    public CircularRingFrameLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        normalPaint = new Paint();
        selectedPaint = new Paint();
        arcRect = new RectF();
        ringGap = 6;
        startAngle = -90;
        ringCount = 1;
        // A FrameLayout skips onDraw unless drawing is turned on, and the ring is drawn there.
        setWillNotDraw(false);
        initAttributes(attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (ringCount == 1) {
            canvas.drawCircle(centerX, centerY, radius, selectedPaint);
        } else {
            // Each segment gets an equal share of the circle after the gaps are taken out. With 4
            // rings that is (360 - 24) / 4 = 84 degrees.
            float ringSweep = ((1.0f * (360 - ringGap * ringCount)) / ringCount);

            // 绘制选中环
            for (int i = 0; i < selectedCount; i++) {
                // Each segment is offset by half a gap. With 4 rings the first starts at -87
                // degrees and the second at 3 degrees.
                canvas.drawArc(arcRect, startAngle + ringGap / 2.0f + i * (ringSweep + ringGap), ringSweep, false, selectedPaint);
            }

            // 绘制未选中环
            for (int i = 0; i < ringCount - selectedCount; i++) {
                // The unselected segments carry on from the index where the selected ones stop.
                canvas.drawArc(arcRect, startAngle + ringGap / 2f + (selectedCount + i) * (ringSweep + ringGap), ringSweep, false, normalPaint);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is used, so a square view is assumed. The width is halved as an int
        // first: a width of 101 with a 4 px stroke gives 50 - 2 = 48.
        radius = getMeasuredWidth() / 2 - ringWidth / 2;
        centerX = getMeasuredWidth() / 2f;
        centerY = getMeasuredWidth() / 2f;
        arcRect.setEmpty();
        // The bounds are inset by half the stroke so the whole stroke stays inside the view.
        arcRect.set(ringWidth / 2, ringWidth / 2, getMeasuredWidth() - ringWidth / 2, getMeasuredWidth() - ringWidth / 2);
    }

    public final void setRingCount(int ringCount) {

        // Any count of one or fewer clears the selection.
        if (ringCount <= 1) {
            selectedCount = 0;
        }
        this.ringCount = ringCount;
        postInvalidate();
    }

    public final void setRingSelectedCount(int ringSelectedCount) {
        // The selection is capped at the ring count, so 7 selected out of 4 rings draws 4.
        selectedCount = ringSelectedCount > ringCount ? ringCount : ringSelectedCount;
        postInvalidate();
    }

    public final void updatePaints() {
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(ringWidth);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(ringWidth);
    }

    public final void initAttributes(AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircularRingFrameLayout, defStyle, 0);
        normalColor = typedArray.getColor(R.styleable.CircularRingFrameLayout_normal_color, 0x4DFFFFFF);
        selectedColor = typedArray.getColor(R.styleable.CircularRingFrameLayout_selected_color, 0xFFFFFFFF);
        // Width in pixels, 4 if the attribute is not set.
        ringWidth = typedArray.getDimension(R.styleable.CircularRingFrameLayout_ring_width, 4.0f);
        // A TypedArray must be recycled after use.
        typedArray.recycle();
        // The paints are built only after the colours and width are read.
        updatePaints();
    }
}
