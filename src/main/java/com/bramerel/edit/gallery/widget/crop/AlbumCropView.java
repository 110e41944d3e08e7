/*
 * Shows a bitmap in an ImageView with a CropView overlay stacked on top, both filling this frame
 * and centered. setImage keeps the original as sourceBitmap, displays an ARGB_4444 copy, and
 * applies a fixed or free aspect ratio once the ImageView's posted task runs. save asks the
 * overlay to crop; the overlay reports back through onEditResult, which replaces sourceBitmap and
 * notifies mListener. recycleBitmaps detaches the preview from the ImageView before releasing both
 * bitmaps.
 */
package com.bramerel.edit.gallery.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.crop.view.CropView;
import app.gallery.lib.album.widget.crop.EventTracker;

/**
 * 裁剪图片View
 */
public final class AlbumCropView extends FrameLayout implements  EventTracker {

    public final ImageView imageView;
    public final CropView cropOverlay;
    public FrameLayout.LayoutParams cropLayoutParams;

    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public BitmapChangeListener mListener;

    // Default-argument constructor: bit 2 of the mask defaults attrs, bit 4 defaults defStyleAttr.
    public AlbumCropView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 6 sets both bits, so this becomes this(context, null, 0).
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AlbumCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // The overlay gets this view as its result listener and the ImageView it frames.
        cropOverlay = new CropView(context, (AttributeSet) null, 0);
        cropOverlay.setMIAlbumEditResultListener(this);
        cropOverlay.setMImageView(imageView);
        cropLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        // Turning off clipping lets the children draw outside this frame's bounds.
        setClipChildren(false);
        // The ImageView and the overlay share one params object, so setting gravity after this
        // call still centers the ImageView too.
        addView(imageView, cropLayoutParams);
        cropLayoutParams.gravity = Gravity.CENTER;

        addView(cropOverlay, cropLayoutParams);

    }

    public final FrameLayout.LayoutParams getCropLayoutParams() {
        return cropLayoutParams;
    }

    public final BitmapChangeListener getMListener() {
        return mListener;
    }

    /**
     * Only the stored field changes; the children already added keep the earlier params object.
     */
    public final void setLayoutParams(FrameLayout.LayoutParams params) {
        cropLayoutParams = params;
    }

    public final void setMListener(BitmapChangeListener listener) {
        mListener = listener;
    }

    public final void resetCrop() {
        this.cropOverlay.reset();
    }

    /** Crops the framed part; the result reaches the listener through onEditResult. */
    public final void save() {
        this.cropOverlay.cropAndDeliver();
    }

    @Override
    public void onEditEvent(String event) {
    }

    @Override
    public Bitmap getCurrentImage() {
        // Returns the full-precision bitmap, not the ARGB_4444 preview shown on screen.
        return sourceBitmap;
    }

    @Override
    public void onEditResult(Bitmap bitmap) {
        sourceBitmap = bitmap;
        if (mListener != null)
            mListener.onBitmapChanged(bitmap);
    }

    public final void setImage(Bitmap originalBitmap, int periodSecond, int aspectRatio) {
        this.sourceBitmap = originalBitmap;
        // copy can return null, in which case the ImageView is given null and shows nothing.
        this.previewBitmap = originalBitmap.copy(Bitmap.Config.ARGB_4444, false);
        if (this.previewBitmap != null) {
            this.previewBitmap.setHasAlpha(true);
        }
        this.imageView.setImageBitmap(this.previewBitmap);
        // Posting defers the ratio setup until the ImageView's queued work runs, after the new
        // bitmap is set.
        this.imageView.post(() -> {
            applyAspectRatio(periodSecond, aspectRatio, this);
        });
    }

    public static final void applyAspectRatio(int ratioX, int ratioY, AlbumCropView owner) {
        // A -1 in either value means free cropping: (16, 9) fixes the ratio, while (-1, 9) does
        // not.
        if (ratioX != -1 && ratioY != -1) {
            final CropView overlay = owner.cropOverlay;
            overlay.setFixedAspectRatio(true);
            overlay.setAspectRatio(ratioX, ratioY);
        } else {
            owner.cropOverlay.setFixedAspectRatio(false);
        }

    }

    public final void recycleBitmaps() {
        // The ImageView lets go of the preview first so it is not drawn after being recycled.
        imageView.setImageBitmap(null);
        Bitmap bitmap = sourceBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        sourceBitmap = null;
        bitmap = previewBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        previewBitmap = null;
        // Only requests a garbage collection; the runtime may ignore it.
        System.gc();
    }


    public interface BitmapChangeListener {
        void onBitmapChanged(Bitmap bitmap);
    }
}
