/*
 * Draws a round color swatch whose fill and ring share one color, read from the content_background
 * attribute or set later. When selected, it draws a filled circle of innerRadius and a stroked
 * ring. When not selected, or when the radii cannot form a ring, it fills the largest circle that
 * fits inside the padding. onDraw clamps outerRadius to the space available and keeps that clamped
 * value.
 */
package com.abc.camera.text.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lanlevel.cameraaccts.R;

/*  
    TextColorView draws a circular color swatch, with a ring around it when selected.
 * */
public final class TextColorView extends View {
    
    public int contentBackgroundColor;
    public int innerRadius;
    public int outerRadius;
    public Paint fillPaint;
    public Paint ringPaint;
    
    public TextColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextColorView(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attribute = context.obtainStyledAttributes(attrs, R.styleable.TextColorView, defStyleAttr, 0);
        // Missing attributes default to 0, so the radii are 0 and the view always draws the full
        // filled circle.
        contentBackgroundColor = attribute.getColor(R.styleable.TextColorView_content_background, 0);

        innerRadius = attribute.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_inner_radius, 0);
        outerRadius = attribute.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_outer_radius, 0);

        attribute.recycle();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(contentBackgroundColor);
        
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(contentBackgroundColor);
        // The stroke width is the ring thickness, the gap between the two radii.
        ringPaint.setStrokeWidth(outerRadius - innerRadius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int min = Math.min(this.getHeight(), this.getWidth());
        int maxRadius = min;
        // The center sits at half the smaller side on both axes, so a non-square view draws its
        // swatch in its top-left square.
        float radiusCenter = (float)min / 2.0F;
        int padding = Math.max(this.getPaddingStart(), this.getPaddingEnd());
        // Despite the name, this is the usable diameter: the larger horizontal padding is removed
        // from both sides. For example, a 48 px view with 4 px padding gives 40.
        maxRadius -= padding * 2;
        if (this.outerRadius > maxRadius / 2) {
            // The clamp changes the field itself, so the smaller radius stays for later draws.
            this.outerRadius = maxRadius / 2;
            this.ringPaint.setStrokeWidth(this.outerRadius - this.innerRadius);
        }

        if (this.innerRadius < this.outerRadius && this.outerRadius != 0) {
            if (this.isSelected()) {
                if (canvas != null) {
                    canvas.drawCircle(radiusCenter, radiusCenter, (float)this.innerRadius, this.fillPaint);
                }

                if (canvas != null) {
                    canvas.drawCircle(radiusCenter,
                            radiusCenter,
                            (float)(this.outerRadius + this.innerRadius) / 2.0F + this.ringPaint.getStrokeWidth() / 2.0F,
                            this.ringPaint);
                }
            } else if (canvas != null) {
                canvas.drawCircle(radiusCenter, radiusCenter, (float)maxRadius / 2.0F, this.fillPaint);
            }
        } else if (canvas != null) {
            canvas.drawCircle(radiusCenter, radiusCenter, (float)maxRadius / 2.0F, this.fillPaint);
        }

        super.onDraw(canvas);
    }

    public final void setContentBackgroundColor(@ColorInt int color) {
        this.contentBackgroundColor = color;
        // Both paints change together; the view shows the new color on its next draw, which this
        // method does not request.
        this.fillPaint.setColor(color);
        this.ringPaint.setColor(this.contentBackgroundColor);
    }

    // Bits set in defaultsMask replace the matching argument with its default value.
    public TextColorView(Context context, AttributeSet attrs, int defStyle, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 drops attrs to null and bit 4 resets defStyle to 0 before delegating to the
        // three-argument constructor.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyle);
    }


}
