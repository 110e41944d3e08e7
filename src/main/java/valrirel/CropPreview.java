/*
 * Stacks a full-size ImageView under a CropOverlayView that crops against it. init shows a copy of
 * the given bitmap with the image view fully transparent, then switches the overlay to free
 * cropping after the next layout. setCrop changes the aspect rule, and release drops the bitmaps.
 * The overlay reports loaded images back through the ImageCallback methods, which update
 * currentBitmap and notify the listener.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.editor.widget.cropper.view.CropOverlayView;
import app.base.editor.widget.image.ImageCallback;
import app.base.editor.widget.model.edit.EditRendererBean;
import app.base.editor.widget.model.type.CropType;

public class CropPreview extends FrameLayout implements ImageCallback {

	public interface BitmapListener {
		void onBitmapReady(Bitmap bitmap);
	}

	public ImageView         imageView;
	public CropOverlayView cropOverlay;
	public Bitmap            currentBitmap;
	public Bitmap            cropBitmap;

	public BitmapListener listener;

	public CropPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		imageView = new ImageView(context);
		cropOverlay = new CropOverlayView(context);

		LayoutParams  pram = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pram.width = LayoutParams.MATCH_PARENT;
		pram.height = LayoutParams.MATCH_PARENT;
		addView(imageView, pram);

		pram.gravity = Gravity.CENTER;
		addView(cropOverlay, pram);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		cropOverlay.setListener(this);
		cropOverlay.setCroppingImageView(imageView);
	}

	@Override
	public Bitmap getCurrentImage() {
		return currentBitmap;
	}



	@Override
	public void onImageLoaded(Bitmap bitmap, EditRendererBean stack) {
		currentBitmap = bitmap;
		if(listener != null) {
			listener.onBitmapReady(bitmap);
		}
	}

	@Override
	public void onError(String errorDes) {

	}

	public void setCrop(CropType cropVal) {
		// A value with no case below only makes the overlay visible and keeps its previous ratio
		// settings.
		switch (cropVal) {
			case CROP_TYPE_FREE:
				// Free mode still sets 1:1 as the starting ratio but leaves it unlocked.
				cropOverlay.setFixedAspectRatio(false);
				cropOverlay.setAspectRatio(1, 1);
				break;
			case CROP_TYPE_16_9:
				cropOverlay.setFixedAspectRatio(true);
				cropOverlay.setAspectRatio(16, 9);
				break;
			case CROP_TYPE_4_3:
				cropOverlay.setFixedAspectRatio(true);
				cropOverlay.setAspectRatio(4, 3);
				break;
			case CROP_TYPE_3_4:
				cropOverlay.setFixedAspectRatio(true);
				cropOverlay.setAspectRatio(3, 4);
				break;
			case CROP_TYPE_9_16:
				cropOverlay.setFixedAspectRatio(true);
				cropOverlay.setAspectRatio(9, 16);
				break;
			case CROP_TYPE_1_1:
				cropOverlay.setFixedAspectRatio(true);
				cropOverlay.setAspectRatio(1, 1);
				break;
		}
		cropOverlay.setVisibility(VISIBLE);
	}

	public void resetCropView() {
		cropOverlay.reset();
	}



	public void release() {
		currentBitmap = null;
		imageView.setImageBitmap(null);
		// Only cropBitmap is recycled, because this view created it; currentBitmap was handed in
		// and is just dropped. The image view releases it first so it never draws a recycled
		// bitmap.
		if (cropBitmap != null && !cropBitmap.isRecycled()) {
			cropBitmap.recycle();
		}
		cropBitmap = null;
	}

	public void init(BitmapListener listener, Bitmap bitmap) {
		this.listener = listener;
		currentBitmap = bitmap;
		// The copy is ARGB_4444 and immutable, so the caller's bitmap is left untouched; bitmap
		// must not be null.
		cropBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, false);
		cropBitmap.setHasAlpha(true);
		// Alpha 0 hides the image while keeping it laid out for the overlay to measure.
		imageView.setAlpha(0);
		imageView.setImageBitmap(cropBitmap);

		// Posting waits until the image view has been laid out, so the overlay sets up its free
		// crop against real bounds.
		imageView.post(new Runnable() {
			@Override
			public void run() {
				setCrop(CropType.CROP_TYPE_FREE);
			}
		});
	}
}
