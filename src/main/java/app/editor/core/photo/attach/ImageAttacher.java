package app.editor.core.photo.attach;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.filter.camera.ui.gesture.OnOffsetListener;
import app.filter.camera.ui.gesture.OnScaleListener;
import app.filter.camera.ui.gesture.OnTapListener;

/**
 * Places the photo of an image view: the base matrix fits the drawable into the view as the scale
 * type says, and two-finger moves pinch and drag it on top of that. The view draws with
 * getMatrix() as its image matrix.
 */
public class ImageAttacher {
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 4.0f;

    public final ImageView imageView;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public boolean zoomable = true;
    public boolean smoothEnabled = true;
    public int pointerCount;
    public OnScaleListener scaleListener;
    public OnOffsetListener dragListener;
    public float lastFocusX;
    public float lastFocusY;
    public float lastSpan;
    public boolean moving;

    public ImageAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public Drawable getAttachedImage() {
        return imageView.getDrawable();
    }

    /**
     * Tells one picture from another: the identity of the bitmap shown, 0 with none.
     */
    public int getBitmapId() {
        Drawable drawable = getAttachedImage();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return System.identityHashCode(((BitmapDrawable) drawable).getBitmap());
        }
        return 0;
    }

    public Matrix getMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Where the photo lies in the view; null while there is no picture.
     */
    public RectF getDisplayRect() {
        Drawable drawable = getAttachedImage();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * The pinch scale over the fitted picture.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /**
     * Sets the pinch scale about the view centre (kept between MIN_SCALE and MAX_SCALE) and tells
     * onTap once the picture is placed.
     */
    public void setScale(float scale, OnTapListener onTap) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        suppMatrix.setScale(scale, scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
        imageView.setImageMatrix(getMatrix());
        imageView.invalidate();
        if (onTap != null) {
            onTap.onTap();
        }
    }

    /**
     * Whether a picture is shown.
     */
    public boolean isShowing() {
        return getAttachedImage() != null;
    }

    /**
     * The frame of the shown picture in the view; null while there is no picture.
     */
    public RectF getCropRect() {
        return getDisplayRect();
    }

    /**
     * Hands a touch to the pinch and drag; true while a two-finger move is under way.
     */
    public boolean handleTouch(MotionEvent event) {
        handleMove(event);
        return moving;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    public void setSmoothEnabled(boolean smoothEnabled) {
        this.smoothEnabled = smoothEnabled;
        Drawable drawable = getAttachedImage();
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setFilterBitmap(smoothEnabled);
        }
    }

    public void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    public void setScaleListener(OnScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public void setDragListener(OnOffsetListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * The picture or the view size changed: the picture is fitted again and the pinch is dropped.
     */
    public void update() {
        suppMatrix.reset();
        refresh();
    }

    /**
     * Fits the picture again and keeps the pinch.
     */
    public void refresh() {
        updateBaseMatrix();
        imageView.setImageMatrix(getMatrix());
        imageView.invalidate();
    }

    public final void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getAttachedImage();
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float widthScale = viewWidth / width;
        float heightScale = viewHeight / height;
        switch (scaleType) {
            case CENTER:
                baseMatrix.postTranslate((viewWidth - width) / 2f, (viewHeight - height) / 2f);
                break;
            case CENTER_CROP: {
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
                break;
            }
            case FIT_XY:
                baseMatrix.setScale(widthScale, heightScale);
                break;
            default: {
                RectF source = new RectF(0, 0, width, height);
                RectF target = new RectF(0, 0, viewWidth, viewHeight);
                Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
                baseMatrix.setRectToRect(source, target, fit);
                break;
            }
        }
        baseMatrix.postTranslate(imageView.getPaddingLeft(), imageView.getPaddingTop());
    }

    /**
     * A move with two or more fingers pinches about their focus and drags by its shift; the scale
     * stays between MIN_SCALE and MAX_SCALE of the fitted picture.
     */
    public void handleMove(MotionEvent event) {
        if (!zoomable || event.getPointerCount() < 2) {
            moving = false;
            return;
        }
        float focusX = (event.getX(0) + event.getX(1)) / 2f;
        float focusY = (event.getY(0) + event.getY(1)) / 2f;
        float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        int action = event.getActionMasked();
        if (!moving || action == MotionEvent.ACTION_POINTER_DOWN) {
            moving = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = focusX - lastFocusX;
            float dy = focusY - lastFocusY;
            suppMatrix.postTranslate(dx, dy);
            if (dragListener != null) {
                dragListener.onOffsetChanged(dx, dy);
            }
            if (lastSpan > 0 && span > 0) {
                float factor = span / lastSpan;
                float scale = getScale() * factor;
                if (scale < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                } else if (scale > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                suppMatrix.postScale(factor, factor, focusX, focusY);
                if (scaleListener != null) {
                    scaleListener.onScale(factor, focusX, focusY);
                }
            }
            imageView.setImageMatrix(getMatrix());
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            moving = false;
            if (dragListener != null) {
                dragListener.onOffsetEnd(focusX - lastFocusX, focusY - lastFocusY);
            }
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        lastSpan = span;
    }
}
