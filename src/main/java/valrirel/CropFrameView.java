/*
 * Keeps a crop rectangle fitted to an aspect ratio, clips all drawing to it, and drives a position
 * command and a radius command that a shared fragment object draws and times. onMeasure fits the
 * measured size to aspectRatio and rebuilds the rectangle at the top-left, while
 * setTargetAspectRatio refits it inside the laid-out size and tells the listener, waiting through
 * pendingAspectRatio and onSizeChanged while the view has no size. A touch moves both commands to
 * the touch point. onUpdate advances the position command and animates the radius command, and
 * onStart and onReset start or reset them. The dirty flag makes the first onDraw centre the
 * position command on the rectangle.
 */
package valrirel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

import app.crop.ui.callback.OverlayViewChangeListener;
import app.sizing.AspectRatio;
import ripple.animation.AdConfig2;
import ripple.animation.EnterRipple;
import ripple.animation.BaseFragment;
import ripple.animation.Clock;
import ripple.animation.ConstructorMarker;
import ripple.animation.Layer;
import ripple.animation.Sticker;
import ripple.animation.StringDecoder;

public class CropFrameView extends View implements Sticker, Layer {

    /**
     * Both commands sit in its commands list; onDraw draws through it, and onUpdate, onStart and
     * setRadius read the time from it.
     */
    public final BaseFragment fragment;
    public final EnterRipple posAnim;
    public final AdConfig2 radiusAnim;
    public final StringDecoder decoder;
    /**
     * True until the first onDraw, which then centres the position command; onMeasure recentres
     * only once this has been cleared.
     */
    public boolean dirty;
    /**
     * The radius that onUpdate animates the radius command toward; each measure pass resets it to
     * defaultRadius, and otherwise only setRadius changes it.
     */
    public float currentRadius;
    public final float defaultRadius;
    /**
     * Set to the radius command by onUpdate; until then setRadius has nothing to update and drops
     * the value.
     */
    public ConstructorMarker handle;

    @Nullable
    public RectF cropRect;

    public AspectRatio aspectRatio;

    public int measuredHeight = 0;
    public int measuredWidth = 0;

    // As the frame of CropView: its crop mode, the picture under it and who hears of its rectangle.
    public int freestyleCropMode;
    public CropImageView cropImageView;
    public OverlayViewChangeListener overlayViewChangeListener;
    /**
     * -1 means no ratio is waiting. A ratio given before the view has a size is kept here and
     * applied by onSizeChanged.
     */
    public float pendingAspectRatio = -1;

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = getResources();
        Paint paint = createStrokePaint(res, R.color.jh);

        float minRadius = res.getDimensionPixelSize(R.dimen.hi);
        float onPressRadius = res.getDimensionPixelSize(R.dimen.hh);
        defaultRadius = res.getDimensionPixelSize(R.dimen.hg);
        // Built from the range 0 to 1 and the two radius sizes; setRadiusRatio passes its input
        // through ratioOf and then toRadius.
        decoder = new StringDecoder(0f, 1f, minRadius, onPressRadius);

        fragment = new BaseFragment(this, new Clock.BitmapCallback());

        final float duration = 250;

        // Both commands get the same stroke paint and the same 250 duration, and they are added to
        // the fragment in this order.
        posAnim = new EnterRipple(fragment, paint, 1000f, duration);
        radiusAnim = new AdConfig2(fragment, paint, duration);

        fragment.commands.add(posAnim);
        fragment.commands.add(radiusAnim);

        dirty = true;
        currentRadius = defaultRadius;
    }

    private void setRadius(float radius) {
        long t = fragment.currentTime();
        // Values at or below 0.1 are ignored and leave currentRadius as it was.
        if (handle != null && radius > 0.1f) {
            handle.update(t, radius);
            currentRadius = radius;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (dirty) {
            dirty = false;
            updatePosition();
        }

        if (cropRect != null) {
            // API 28 and later reject REPLACE and other expanding region ops, so only older
            // versions use it; the one-argument form intersects with the current clip.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                //noinspection deprecation
                canvas.clipRect(cropRect, Region.Op.REPLACE);
            } else {
                canvas.clipRect(cropRect);
            }
        }
        fragment.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (aspectRatio == null) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            // Integer arithmetic: with a 1080 x 1920 spec and a 4:3 ratio, 1080 < 1920 * 4 / 3 =
            // 2560, so the height becomes 1080 * 3 / 4 = 810 and the width stays 1080. Both parts
            // of the ratio must be nonzero, and the spec sizes are used whatever their mode.
            if (measuredWidth < measuredHeight * aspectRatio.getWidth() / aspectRatio.getHeight()) {
                measuredHeight = measuredWidth * aspectRatio.getHeight() / aspectRatio.getWidth();
            } else {
                int measuredWidth2 = measuredHeight * aspectRatio.getWidth() / aspectRatio
                        .getHeight();
                measuredWidth = measuredWidth2;
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        }

        this.measuredHeight = measuredHeight;
        this.measuredWidth = measuredWidth;

        // The rectangle is anchored at the top-left and replaces any rectangle set earlier by
        // setTargetAspectRatio.
        cropRect = new RectF(0, 0, measuredWidth, measuredHeight);

        currentRadius = defaultRadius;
        // Before the first draw, the dirty flag already makes onDraw do the centring.
        if (!dirty) {
            updatePosition();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Negative values mean nothing is waiting; a stored 0 is applied and keeps the full view.
        if (pendingAspectRatio >= 0) {
            setTargetAspectRatio(pendingAspectRatio);
        }
    }

    @Override
    public void setAspectRatio(AspectRatio ratio) {
        // Only redraws; the new ratio is used the next time the view is measured.
        aspectRatio = ratio;
        invalidate();
    }

    public void setFreestyleCropMode(int mode) {
        freestyleCropMode = mode;
    }

    public void setGestureCropImageView(CropImageView view) {
        cropImageView = view;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        overlayViewChangeListener = listener;
    }

    public RectF getCropViewRect() {
        return cropRect;
    }

    public void setStrokeWidth(TypedArray a) {
        Paint paint = radiusAnim.paint;
        // getDimension returns the current stroke width when the attribute is missing, so the
        // width is then left unchanged.
        paint.setStrokeWidth(a.getDimension(R.styleable.ucrop_UCropView_ucrop_frame_stroke_size,
                paint.getStrokeWidth()));
    }

    /**
     * Fits the ratio (width / height) into the view, anchored at the top-left as onMeasure does, and
     * hands the rectangle on. Before the view has a size this waits for its layout.
     */
    public void setTargetAspectRatio(float ratio) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingAspectRatio = ratio;
            return;
        }
        pendingAspectRatio = -1;
        float width = getWidth();
        float height = getHeight();
        // Wider views are narrowed and others are shortened. For 1080 x 1920 and ratio 1, 0.5625
        // is not above 1, so the height becomes 1080 and the rectangle is 1080 x 1080. A ratio of
        // 0 or below keeps the full view.
        if (ratio > 0 && width / height > ratio) {
            width = height * ratio;
        } else if (ratio > 0) {
            height = width / ratio;
        }
        cropRect = new RectF(0, 0, width, height);
        // The listener is told only here, not when onMeasure rebuilds the rectangle.
        if (overlayViewChangeListener != null) {
            overlayViewChangeListener.onCropRectChanged(cropRect);
        }
        invalidate();
    }

    public void setRadiusRatio(float ratio) {
        // Has an effect only after onUpdate has set handle.
        setRadius(decoder.toRadius(decoder.ratioOf(ratio)));
    }

    public final Paint createStrokePaint(Resources res, int colorResId) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(res.getColor(colorResId));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Round-capped stroke whose width comes from a dimension resource; setStrokeWidth can
        // override it later.
        paint.setStrokeWidth(res.getDimension(R.dimen.hj));
        return paint;
    }

    public final void updatePosition() {
        Point center = getCenter();
        posAnim.setX(center.x);
        posAnim.setY(center.y);
    }

    public final Point getCenter() {
        // A rectangle with an area of 0.01 or less counts as empty, and the view centre is used
        // instead. A 1080 x 810 rectangle gives (540, 405), truncated to whole pixels.
        if (cropRect != null && cropRect.width() * cropRect.height() > 0.01f) {
            return new Point((int) cropRect.centerX(), (int) cropRect.centerY());
        } else {
            return new Point(getWidth() / 2, getHeight() / 2);
        }
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        // Only the right and bottom edges are checked against the measured size; negative
        // coordinates are accepted.
        if (x >= measuredWidth || y >= measuredHeight) {
            return false;
        }
        posAnim.setX((int) x);
        posAnim.setY((int) y);

        radiusAnim.setX((int) x);
        radiusAnim.setY((int) y);

        return true;
    }

    @Override
    public void onUpdate() {
        fragment.invalidate();
        long currentTime = fragment.currentTime();
        // The position command advances only while it is active and unfinished, but the radius
        // command is animated toward currentRadius on every update.
        if (posAnim.isActive() && !posAnim.isFinished()) {
            posAnim.step(currentTime);
        }

        radiusAnim.animateTo(currentTime, 0f, currentRadius);
        // From here on, setRadius can update the radius command.
        handle = radiusAnim;
    }

    @Override
    public void onReset() {
        radiusAnim.reset();
        posAnim.reset();
    }

    @Override
    public void onStart() {
        final long start = fragment.currentTime();
        // The radius command is also skipped while it reports waiting.
        if (radiusAnim.isActive() && !radiusAnim.isFinished() && !radiusAnim.isWaiting()) {
            radiusAnim.start(start);
        }

        if (posAnim.isActive() && !posAnim.isFinished()) {
            posAnim.start(start);
        }
    }
}
