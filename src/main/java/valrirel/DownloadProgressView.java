/*
 * Draws a filled pie wedge for the share of a download that remains, so the wedge shrinks as
 * progress rises from 0 to 100. It animates towards a target in steps of 5. setProgress sets the
 * target and starts the stepping, setRealProgress jumps straight to a value, and resetProgress and
 * clearProgress go back to zero with different colors. onMeasure sizes the circle, and mode 1001
 * enlarges it to reach the view's corners.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DownloadProgressView extends View {
    public final Paint paint;
    public final RectF bounds = new RectF();
    public int currentProgress = 0;
    public int targetProgress = 0;
    public int pendingProgress = 0;
    public int radius = 0;
    /**
     * 1000 is the default and only 1001 changes sizing. The mode is read in onMeasure, so setMode
     * takes effect on the next measure pass.
     */
    public int mode = 1000;

    public DownloadProgressView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
        TypedArray typedArrayStyledAttributes = context.obtainStyledAttributes(attributeSet, com.filter.camera.lite.R.styleable.FilterDownloadProgress);
        // Attribute index 0 defaults to 1. A value of 0 picks color c4, 1 picks dp, and any other
        // value leaves the paint at its default color.
        int value = typedArrayStyledAttributes.getInt(0, 1);
        typedArrayStyledAttributes.recycle();
        if (value == 0) {
            paint.setColor(ContextCompat.getColor(context, R.color.c4));
        } else if (value != 1) {
        } else {
            paint.setColor(ContextCompat.getColor(context, R.color.dp));
        }
    }

    // Bits of the mask select defaults for the attribute set (2) and the style (4).
    public DownloadProgressView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker constructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public DownloadProgressView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps attrs and forces the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Above 100, nothing is drawn and the stepping below also stops.
        if (this.currentProgress > 100) {
            return;
        }
        if (canvas != null) {
            // Moving the origin to the view center matches bounds, which are centered on 0,0.
            canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
            // The start angle is the progress share of 360 minus 90, which is 12 o'clock, and the
            // sweep is the remaining share. At 25 the wedge starts at 0 degrees and sweeps 270; at
            // 100 the sweep is 0.
            canvas.drawArc(this.bounds, ((this.currentProgress / 100.0f) * 360.0f) - 90.0f, (1.0f - (this.currentProgress / 100.0f)) * 360.0f, true, this.paint);
        }
        // Step towards the target progress in increments of 5, redrawing every 5 ms.
        if (this.pendingProgress > 0 && this.targetProgress > 20 && this.currentProgress < this.targetProgress) {
            this.pendingProgress--;
            this.currentProgress += 5;
            postInvalidateDelayed(5L);
        }
    }

    @Override // android.view.View
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int iMax = Math.max(getMeasuredWidth(), getMeasuredHeight()) / 2;
        this.radius = iMax;
        // Mode 1001 grows the radius to the half-diagonal so the arc reaches the corners.
        if (this.mode == 1001) {
            // For a 100x100 view, iMax is 50 and the radius is (int) sqrt(5000) = 70.
            this.radius = (int) Math.sqrt((iMax * iMax) + (iMax * iMax));
        }
        RectF rectF = this.bounds;
        int i3 = this.radius;
        rectF.set(-i3, -i3, i3, i3);
    }

    public final void setMode(int i) {
        this.mode = i;
    }

    public final void setProgress(int i) {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c4));
        this.pendingProgress = i;
        this.targetProgress = i;
        // This first step of 5 is added to the current value, which is not reset to zero first.
        this.currentProgress += 5;
        invalidate();
    }

    public final void setRealProgress(int i) {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c4));
        // The stepping fields are left untouched, so pending steps keep running while current is
        // still below the target.
        this.currentProgress = i;
        invalidate();
    }

    public final void resetProgress() {
        this.currentProgress = 0;
        // The target and pending count are kept, so with a target above 20 the stepping starts
        // again from 0 on the next draw.
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.dp));
        invalidate();
    }

    public final void clearProgress() {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c4));
        this.targetProgress = 0;
        this.pendingProgress = 0;
        this.currentProgress = 0;
        invalidate();
    }
}
