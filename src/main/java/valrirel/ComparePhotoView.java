/*
 * Shows a draggable before/after divider: once a source bitmap is set, the view draws a vertical
 * line with a thumb image and two corner labels. On every draw it also renders into an offscreen
 * bitmap only the part of the source lying right of the divider's x, and hands that bitmap to an
 * optional callback. Touch moves add horizontal deltas to offsetX and invalidate, and onDraw then
 * applies them to the mask and thumb rectangles. setSourceBitmap must run after measurement
 * because it places both rectangles from the measured size. Styled attributes can override the dp
 * and image defaults.
 */
package valrirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.bitmap.util.BitmapUtils;
import app.ui.base.DisplayUtils;

public final class ComparePhotoView extends View {

    public float offsetX;
    public Function1<? super Bitmap, Unit> onBitmapCallBack;
    /**
     * Set by a press inside the thumb's horizontal band; move events shift the divider only while
     * it is set.
     */
    public boolean dragging;
    public Bitmap sourceBitmap;
    /**
     * The previous event's x, updated after every handled down, up and move, including rejected
     * moves, so a step that would cross an edge is dropped rather than replayed.
     */
    public float lastX;
    public Canvas tempCanvas;
    public Bitmap tempBitmap;
    public Bitmap thumbBitmap;
    /**
     * Its center x is the divider position; only left and top are used to place the thumb image.
     */
    public final RectF thumbRect;
    public float thumbBottomMargin;
    public int lineColor;
    public float lineWidth;
    public Bitmap beforeBitmap;
    public float beforeLeft;
    public float beforeTop;
    public Bitmap afterBitmap;
    public float afterRight;
    public float afterTop;
    /**
     * Starts with its left edge at the thumb's center x and moves with it, so the mask begins at
     * the divider. The extra half width keeps the right edge at or past the view width: with width
     * 1080 and the divider dragged to 0, right is 1620 - 540 = 1080.
     */
    public final RectF maskRect;
    public final Paint paint;

    // Default-argument entry: bit 2 drops attrs, bit 4 drops defStyleAttr
    public ComparePhotoView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ComparePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ae4);
        Intrinsics.checkNotNullExpressionValue(thumbBitmap, 
            "decodeResource(context.resources, R.drawable.ic_photo_limpid_drag_thumb)");
        this.thumbRect = new RectF();
        this.thumbBottomMargin = DisplayUtils.dpToPx(context, 32.0f);
        this.lineColor = -1;
        this.lineWidth = DisplayUtils.dpToPx(context, 1.0f);
        this.beforeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ae3);
        Intrinsics.checkNotNullExpressionValue(beforeBitmap, 
            "decodeResource(context.resources, R.drawable.ic_photo_limpid_before)");
        this.beforeLeft = DisplayUtils.dpToPx(context, 11.0f);
        this.beforeTop = DisplayUtils.dpToPx(context, 27.0f);
        this.afterBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ae2);
        Intrinsics.checkNotNullExpressionValue(afterBitmap, 
            "decodeResource(context.resources, R.drawable.ic_photo_limpid_after)");
        this.afterRight = DisplayUtils.dpToPx(context, 11.0f);
        this.afterTop = DisplayUtils.dpToPx(context, 27.0f);
        this.maskRect = new RectF();
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        if (attrs != null) {
            TypedArray obtain = context.obtainStyledAttributes(attrs, 
                com.filter.camera.lite.R.styleable.ComparePhotoView);
            Drawable drawable = obtain.getDrawable(4);
            if (drawable != null) {
                Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(drawable);
                if (drawableToBitmap != null) {
                    this.beforeBitmap = drawableToBitmap;
                }
            }
            // The int cast truncates a fractional default even when the attribute is absent, e.g.
            // 11dp at density 2.75 is 30.25 px and becomes 30.
            this.beforeLeft = ((float) obtain.getDimensionPixelSize(5, (int) this.beforeLeft)) * 1.0f;
            this.beforeTop = ((float) obtain.getDimensionPixelSize(6, (int) this.beforeTop)) * 1.0f;
            Drawable drawable2 = obtain.getDrawable(7);
            if (drawable2 != null) {
                Bitmap drawableToBitmap2 = BitmapUtils.drawableToBitmap(drawable2);
                if (drawableToBitmap2 != null) {
                    this.afterBitmap = drawableToBitmap2;
                }
            }
            this.afterTop = ((float) obtain.getDimensionPixelSize(9, (int) this.afterTop)) * 1.0f;
            this.afterRight = ((float) obtain.getDimensionPixelSize(8, (int) this.afterRight)) * 1.0f;
            this.lineColor = obtain.getColor(0, this.lineColor);
            this.lineWidth = ((float) obtain.getDimensionPixelSize(1, (int) this.lineWidth)) * 1.0f;
            Drawable drawable3 = obtain.getDrawable(2);
            if (drawable3 != null) {
                Bitmap drawableToBitmap3 = BitmapUtils.drawableToBitmap(drawable3);
                if (drawableToBitmap3 != null) {
                    this.thumbBitmap = drawableToBitmap3;
                }
            }
            this.thumbBottomMargin = ((float) obtain.getDimensionPixelSize(3, (int) this.thumbBottomMargin)) * 1.0f;
            obtain.recycle();
        }
    }

    public ComparePhotoView(Context context, AttributeSet attrs) {
        // Mask 4 replaces defStyleAttr with 0 and keeps attrs.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @SuppressWarnings("unchecked")
    public final Function1<Bitmap, Unit> getOnBitmapCallBack() {
        return (Function1<Bitmap, Unit>) this.onBitmapCallBack;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawSourceClip must run before drawDivider, which clears offsetX; swapped, the mask
        // would lag one step behind the thumb.
        if (this.sourceBitmap != null) {
            drawSourceClip(canvas);
            drawDivider(canvas);
            drawLabels(canvas);
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.sourceBitmap == null) {
            return super.onTouchEvent(motionEvent);
        }
        if (motionEvent != null) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            int action = motionEvent.getAction();
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE; any other action, such
            // as cancel, only updates lastX and is consumed.
            if (action != 0) {
                if (action != 1) {
                    if (action == 2 && this.dragging) {
                        float delta = x - this.lastX;
                        // The divider stays within [lineWidth, measured width]: with center 540,
                        // no pending offset and delta -600, the new x -60 is rejected.
                        if (this.thumbRect.centerX() + this.offsetX + delta >= this.lineWidth) {
                            float maxX = (float) getMeasuredWidth();
                            if (this.thumbRect.centerX() + this.offsetX + delta <= maxX) {
                                // offsetX accumulates the steps not yet drawn. Each draw adds it
                                // into maskRect and thumbRect and clears it, so those rectangles
                                // carry the running position.
                                this.offsetX += delta;
                                invalidate();
                            }
                        }
                    }
                } else {
                    this.dragging = false;
                }
            } else if (isInThumb(x, y)) {
                this.dragging = true;
            } else {
                this.dragging = false;
                return super.onTouchEvent(motionEvent);
            }
            this.lastX = x;
            return true;
        }
        // A null event is consumed without changing state.
        return true;
    }

    public final void setOnBitmapCallBack(Function1<? super Bitmap, Unit> invoker) {
        this.onBitmapCallBack = invoker;
    }

    public final void setSourceBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.sourceBitmap = bitmap;
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        float width = (float) this.thumbBitmap.getWidth();
        // Example: width 1080, height 1920, thumb 96 px wide, margin 96 px gives left 492, top
        // 1728, right 588, bottom 1776; the center x 540 is the view's middle. If the view is not
        // yet measured, both rectangles collapse around x 0.
        this.thumbRect.set((((float) measuredWidth) / 2.0f) - (width / 2.0f), ((float) measuredHeight) - this.thumbBottomMargin - width, ((float) 
            measuredWidth) / 2.0f + (width / 2.0f), (((float) measuredHeight) - this.thumbBottomMargin) - (width / 2.0f));
        // With width 1080 this spans 540 to 1620, so its left edge matches the thumb center.
        this.maskRect.set(((float) measuredWidth) * 0.5f, 0.0f, ((float) measuredWidth) * 1.5f, ((float) 
            measuredHeight));
        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }

    public final void drawLabels(Canvas canvas) {
        if (canvas != null) {
            canvas.drawBitmap(this.beforeBitmap, this.beforeLeft, this.beforeTop, this.paint);
            // Right-aligns the label: width 1080, label 120 px and afterRight 33 put it at x 927.
            canvas.drawBitmap(this.afterBitmap, (((float) getMeasuredWidth()) - ((float) this.afterBitmap.getWidth())) - this.afterRight, this.afterTop, this.paint);
        }
    }

    public final void drawSourceClip(Canvas canvas) {
        if (canvas != null) {
            Bitmap bitmap = this.sourceBitmap;
            if (bitmap != null) {
                // The paint still carries SRC_IN from the previous draw; drawing the mask with it
                // onto the cleared canvas would leave nothing.
                this.paint.setXfermode(null);
                Bitmap bitmap2 = this.tempBitmap;
                if (bitmap2 == null) {
                    // Created once and reused, so it keeps the size of the source present on the
                    // first draw.
                    bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    this.tempBitmap = bitmap2;
                }
                Canvas canvas2 = this.tempCanvas;
                if (canvas2 == null) {
                    canvas2 = new Canvas(bitmap2);
                    this.tempCanvas = canvas2;
                }
                // Clearing removes the previous mask position before the shifted one is drawn.
                canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
                RectF rectF = this.maskRect;
                rectF.left += this.offsetX;
                rectF.right += this.offsetX;
                // SRC_IN keeps source pixels in proportion to this rectangle's alpha, which comes
                // from the paint's current color: opaque black on the first draw, lineColor after
                // drawDivider has run.
                canvas2.drawRect(rectF, this.paint);
                // Keep only the part of the source that falls inside the mask rectangle
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas2.drawBitmap(bitmap, 0.0f, 0.0f, this.paint);
                Function1<Bitmap, Unit> onBitmapCallBack = getOnBitmapCallBack();
                if (onBitmapCallBack != null) {
                    Intrinsics.checkNotNullExpressionValue(bitmap2, "bmTemp");
                    // The same bitmap object is passed on every draw and overwritten by the next
                    // one.
                    onBitmapCallBack.invoke(bitmap2);
                }
            }
        }
    }

    public final void drawDivider(Canvas canvas) {
        if (canvas != null) {
            this.paint.setXfermode(null);
            this.thumbRect.left += this.offsetX;
            this.thumbRect.right += this.offsetX;
            // Clearing the offset after drawSourceClip and this method have both applied it keeps
            // a step from being added twice.
            this.offsetX = 0.0f;
            this.paint.setColor(this.lineColor);
            this.paint.setStrokeWidth(this.lineWidth);
            canvas.drawLine(this.thumbRect.centerX(), 0.0f, this.thumbRect.centerX(), 1.0f * ((float) getMeasuredHeight()), this.paint);
            // Drawn after the line so the thumb covers it where they overlap.
            canvas.drawBitmap(this.thumbBitmap, this.thumbRect.left, this.thumbRect.top, this.paint);
        }
    }

    public final boolean isInThumb(float x, float y) {
        return x >= this.thumbRect.left && x < this.thumbRect.right;
    }
}
