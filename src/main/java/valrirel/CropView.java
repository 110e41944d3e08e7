/*
 * Hosts an image view and a crop frame view, inflated from a layout, and links them both ways:
 * aspect-ratio changes on the image go to the frame, and crop-rectangle changes on the frame go to
 * the image. It keeps the bitmap given to setImage, plus a mirrored copy built on the first flip,
 * and switches between the two. recreateCropImageView swaps in a fresh image view and repeats the
 * wiring.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.crop.ui.transform.TransformView;
import app.crop.ui.CropStyleable;
import app.crop.ui.callback.CropBoundsChangeListener;
import app.crop.ui.callback.OverlayViewChangeListener;
import app.crop.ui.CropId;
import app.crop.ui.CropLayout;

public class CropView extends FrameLayout {

    public CropImageView cropImageView;
    public final CropFrameView overlayView;

    /**
     * Set only by setImage, so flip needs setImage to have run first, or src.copy gets null.
     */
    public Bitmap orginalBitmap;
    /**
     * Built lazily by flip and cleared by setImage, so each new image gets its own mirror.
     */
    public Bitmap flipBitmap;
    public boolean isFlip = false;

    @NonNull
    public CropImageView getCropImageView() {
        return cropImageView;
    }

    @NonNull
    public CropFrameView getOverlayView() {
        return overlayView;
    }

    public void setFreestyleCropMode(int freestyleCropModeNone) {
        overlayView.setFreestyleCropMode(freestyleCropModeNone);
    }

    public void setTransformImageListener(TransformView.TransformListener listener) {
        cropImageView.setTransformImageListener(listener);
    }

    public Bitmap getCroppedBitmap() {
        return cropImageView.getCroppedBitmap();
    }

    /**
     * 剪切图的旋转。
     */
    public void rotateBy(float angle) {
        cropImageView.postRotate(angle);
        // Only an exact 90f re-wraps the image into the crop bounds, so other angles leave it as
        // rotated.
        if(angle == 90f) {
            cropImageView.setImageToWrapCropBounds(true);
        }
    }

    public void resetRotation() {
        cropImageView.resetRotation();
    }

    public void setImage(Bitmap currentBitmap) {
        orginalBitmap = currentBitmap;
        flipBitmap = null;
        isFlip = false;
        cropImageView.setImageBitmap(currentBitmap);
        cropImageView.setTargetAspectRatio(0);
    }

    public void flip() {
        isFlip = !isFlip;
        if(flipBitmap == null) {
            flipBitmap = flipBitmap(orginalBitmap);

        }
        // The flag alternates: the first call shows the mirror, the second the original, and so
        // on.
        if(isFlip) {
            cropImageView.setImageBitmap(flipBitmap);
        } else {
            cropImageView.setImageBitmap(orginalBitmap);
        }
    }

    public void cancelAllAnimations() {
        cropImageView.cancelAllAnimations();
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(CropLayout.ucrop_view, this, true);

        cropImageView = (CropImageView) findViewById(CropId.image_view_crop);
        overlayView = (CropFrameView) findViewById(CropId.view_overlay);
        // The frame gets its image view reference before setListeners links the two.
        overlayView.setGestureCropImageView(cropImageView);
        final TypedArray a = context.obtainStyledAttributes(attrs, CropStyleable.ucrop_UCropView);

        overlayView.setStrokeWidth(a);
        cropImageView.setImageAttributes(a);

        // Recycled only after both views have read their attributes, since a recycled array must
        // not be read.
        a.recycle();
        setListeners();
    }

    /**
     * Each listener goes onto the current cropImageView, so this must run again whenever that view
     * is replaced.
     */
    public final void setListeners() {

        cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onAspectRatioChanged(float aspectRatio) {
                overlayView.setTargetAspectRatio(aspectRatio);
            }
        });

        overlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectChanged(RectF cropRect) {
                cropImageView.setCropRect(cropRect);
            }
        });
    }

    /**
     * 使用到的对称是针对的中轴。
     */
    public final Bitmap flipBitmap(Bitmap src) {
        Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas  = new Canvas(dst);
        // Clears the copied pixels, so transparent areas of src don't show the unflipped image
        // under the mirrored draw.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.save();

        //水平翻转
        canvas.scale(-1, 1, src.getWidth()/2, src.getHeight()/2);
        Paint paint = new Paint();
        canvas.drawBitmap(src, 0, 0, paint);
        canvas.restore();

        return dst;
    }

    public void recreateCropImageView() {
        removeView(cropImageView);
        // The new view is built without the styled attributes the constructor applied to the first
        // one.
        cropImageView = new CropImageView(getContext());
        overlayView.setGestureCropImageView(cropImageView);
        setListeners();
        // Carries the frame's current rectangle over, so the new view starts in step with the
        // overlay.
        cropImageView.setCropRect(getOverlayView().getCropViewRect());
        // Index 0 places it first in draw order, beneath the frame.
        addView(cropImageView,0);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Pressed state shows on children at once instead of after a delay.
        return false;
    }
}
