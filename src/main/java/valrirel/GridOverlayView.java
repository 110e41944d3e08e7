/*
 * Draws a rule-of-thirds grid of two horizontal and two vertical lines over the camera display
 * area. The paint, the display size and a height limit are created lazily on first access through
 * their getters. `setImage` selects an aspect ratio, and each `onDraw` fits the largest box of
 * that ratio into the display width and the height limit. It centers the box on the axis with
 * spare room, then places the lines at one and two thirds of the box. Without a ratio, or with one
 * equal to the display's own, the grid covers the whole display.
 */
package valrirel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.sizing.AspectRatio;
import app.camera.capture.DisplaySizeSupplier;
import app.camera.capture.StickerView;
import app.camera.capture.PreviewHeightProvider;
import app.ui.base.DisplayUtils;

public final class GridOverlayView extends View {
    public int aspectMode;
    public AspectRatio image;
    public int drawWidth;
    public int drawHeight;
    public int offsetX;
    public int offsetY;
    /**
     * Lazily supplies the `Paint` object returned by `getMPaint`; `initPaint` styles it once in
     * the constructor.
     */
    public final Lazy paint = LazyKt.lazy(StickerView.INSTANCE);
    /**
     * Lazily supplies the height bound, read as an int, that the fitted grid box may not exceed.
     */
    public final Lazy heightLimit = LazyKt.lazy(new PreviewHeightProvider(this));
    public final Lazy displaySize = LazyKt.lazy(DisplaySizeSupplier.INSTANCE);

    private Size getMDisplaySize() {
        return (Size)this.displaySize.getValue();
    }

    private int getMHeightOutFilter() {
        return ((Number)this.heightLimit.getValue()).intValue();
    }

    private Paint getMPaint() {
        return (Paint)this.paint.getValue();
    }

    /**
     * Static accessor exposing the private lazy display size to other classes.
     */
    public static final Size displaySizeOf(GridOverlayView view) {
        return view.getMDisplaySize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawWidth = this.getMDisplaySize().getWidth();
        this.drawHeight = this.getMDisplaySize().getHeight();
        // Fit the grid to the area of the chosen aspect ratio, centered on the other axis.
        if (this.aspectMode != 0 && this.image != null && !Intrinsics.areEqual(this.image, AspectRatio.of(this.getMDisplaySize().getWidth(), this.getMDisplaySize().getHeight()))) {
            // Compares the display width with the width the ratio would need at the full height
            // limit. Example: width 1080, limit 1920, ratio 3:4 needs 1440, so the box is
            // width-bound with height 1440 and `offsetY` (1920-1440)/2 = 240.
            if (this.drawWidth < this.getMHeightOutFilter() * this.image.getWidth() / this.image.getHeight()) {
                this.drawHeight = this.drawWidth * this.image.getHeight() / this.image.getWidth();
                this.offsetX = 0;
                this.offsetY = (this.getMHeightOutFilter() - this.drawHeight) / 2;
            } else {
                this.drawWidth = this.getMHeightOutFilter() * this.image.getWidth() / this.image.getHeight();
                this.drawHeight = this.getMHeightOutFilter();
                this.offsetX = (this.getMDisplaySize().getWidth() - this.drawWidth) / 2;
                this.offsetY = 0;
            }
        } else {
            // Mode 0, no ratio, or a ratio equal to the display's own all reset to the full
            // display with no offset.
            this.drawWidth = this.getMDisplaySize().getWidth();
            this.drawHeight = this.getMDisplaySize().getHeight();
            this.offsetX = 0;
            this.offsetY = 0;
        }

        // Horizontal lines at one and two thirds of the box height, spanning the box width from
        // its offset.
        if (canvas != null) {
            canvas.drawLine(0.0F + (float)this.offsetX, (float)this.offsetY + (float)this.drawHeight / 3.0F, (float)this.offsetX + (float)this.drawWidth, (float)this.offsetY + (float)this.drawHeight / 3.0F, this.getMPaint());
        }

        if (canvas != null) {
            canvas.drawLine(0.0F + (float)this.offsetX, (float)this.offsetY + (float)this.drawHeight / 3.0F * 2.0F, (float)this.offsetX + (float)this.drawWidth, (float)this.offsetY + (float)this.drawHeight / 3.0F * 2.0F, this.getMPaint());
        }

        // Vertical lines at one and two thirds of the box width, spanning the box height.
        if (canvas != null) {
            canvas.drawLine((float)this.drawWidth / 3.0F + (float)this.offsetX, 0.0F + (float)this.offsetY, (float)this.drawWidth / 3.0F + (float)this.offsetX, (float)this.drawHeight + (float)this.offsetY, this.getMPaint());
        }

        if (canvas != null) {
            canvas.drawLine((float)this.drawWidth / 3.0F * 2.0F + (float)this.offsetX, 0.0F + (float)this.offsetY, (float)this.drawWidth / 3.0F * 2.0F + (float)this.offsetX, (float)this.drawHeight + (float)this.offsetY, this.getMPaint());
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the superclass measured, so the view always takes the display size
        // regardless of the parent's specs.
        this.setMeasuredDimension(this.getMDisplaySize().getWidth(), this.getMDisplaySize().getHeight());
    }

    public final void setImage(int aspectMode, AspectRatio image) {
        this.aspectMode = aspectMode;
        this.image = image;
        // Redraw is posted rather than immediate, so this can be called from a thread other than
        // the UI thread.
        this.postInvalidate();
    }

    public GridOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawWidth = this.getMDisplaySize().getWidth();
        this.drawHeight = this.getMDisplaySize().getHeight();
        this.initPaint();
    }

    /**
     * Sets a color, anti-aliasing and a 1dp stroke on the shared lazy paint; the first getter call
     * here creates it.
     */
    public final void initPaint() {
        this.getMPaint().setColor(ContextCompat.getColor(this.getContext(), R.color.df));
        this.getMPaint().setAntiAlias(true);
        this.getMPaint().setStrokeWidth(DisplayUtils.dp(this.getContext(), 1.0F));
    }

}
