/*
 * Hosts an image editor, a press-to-compare touch area and a movable blur overlay, and uses them
 * to blur an original bitmap and to build a mask from a segmentation result. setOriginBitmap
 * stores the bitmap and caches its size, and setMaskCallback and applyBlur do nothing until it has
 * run. setMaskCallback starts async segmentation; on success MaskCallback hands the result to
 * setRegMask, which builds the mask on a background task, gives it to the editor on the UI thread
 * and reports hasPickPixel to the callback. showBlurMask, resetBlur, setAdjustBean and overlay
 * moves lead to applyBlur, which picks a blur by blurType, hides the overlay, and after 500 ms
 * pushes the result to the editor. Bitmaps are recycled on detach.
 */
package valrirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Task;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.filter.preview.params.AdjustmentValues;
import app.display.hdr.device.cutout.menu.IllegalStateFailure;
import app.photo.editor.feature.cutout.dialog.SegmentationProcessor;

public final class BlurMaskView2 extends FrameLayout {
    // Receives the cutout result; on success the returned bitmap is turned into the mask.
    private final class MaskCallback extends Lambda<Unit> implements Function3<Boolean, byte[], Bitmap, Unit> {
        /**
         * Unboxes the Boolean into onResult's primitive parameter; the byte array is passed
         * through but onResult does not read it.
         */
        @Override
        public Unit invoke(Boolean b, byte[] bytes, Bitmap bitmap) {
            onResult(b, bytes, bitmap);
            return Unit.INSTANCE;
        }

        /**
         * On failure the callback gets the current hasPickPixel, which can still be true from an
         * earlier mask because nothing here clears it.
         */
        public final void onResult(boolean success, byte[] bytes, Bitmap bitmap) {
            if (success) {
                setRegMask(bitmap);
            } else if (callback != null) {
                callback.invoke(Boolean.valueOf(getHasPickPixel()));
            }

        }

        public MaskCallback() {
            // 3 is the arity given to the Kotlin Lambda base, matching the three parameters of
            // Function3.
            super(3);
        }
    }

    public BlurMaskView2(Context context, AttributeSet attr) {
        super(context, attr);
        // Children are inflated here, so maskEditor and blurMaskView exist before any setter or
        // blur call runs.
        init();
    }

    /**
     * Set true by setRegMask when any mask pixel has alpha above 200, or by showMask; only the
     * setter sets it back to false.
     */
    public boolean hasPickPixel;
    /**
     * Starts true and is cleared by setOriginBitmap when the same bitmap is passed again; this
     * class only exposes it through the getter.
     */
    public boolean needRecut = true;
    public FilterImageView maskEditor;
    public View touchView;
    public BlurMaskView blurMaskView;
    public Bitmap originBitmap;
    public Bitmap maskBitmap;
    /**
     * Cached from originBitmap; setRegMask sizes its pixel array and output bitmaps from these,
     * and showBlurMask uses them for the aspect ratio.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    /**
     * Default 10; resetBlur switches it to 13.
     */
    public int blurRadius = 10;
    public Function1<? super Boolean, Unit> callback;
    public AdjustmentValues adjustValues;
    /**
     * applyBlur handles 0 (clear overlay), 1 (whole image blurred), 101 (circular region) and 102
     * (rotated band); any other value makes it return early.
     */
    public int blurType;




    /**
     * Creates the bean lazily with brightness 50, so this never returns null.
     */
    public final AdjustmentValues getAdjustBean() {
        AdjustmentValues adjustmentValues = this.adjustValues;
        if (adjustmentValues == null) {
            adjustmentValues = new AdjustmentValues();
            adjustmentValues.brightness = 50.0F;
            this.adjustValues = adjustmentValues;
        }

        return adjustmentValues;
    }


    public final int getBlurRadius() {
        return this.blurRadius;
    }


    public final int getBlurType() {
        return this.blurType;
    }


    public final boolean getNeedRecut() {
        return this.needRecut;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this originBitmap is null, so applyBlur and setMaskCallback do nothing until a new
        // bitmap is set.
        this.recycleBitmaps();
    }



    public final void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public final void setBlurType(int blurType) {
        this.blurType = blurType;
    }


    public final void setHasPickPixel(boolean hasPickPixel) {
        this.hasPickPixel = hasPickPixel;
    }


    public final void setNeedRecut(boolean needRecut) {
        this.needRecut = needRecut;
    }

    public final void setOriginBitmap(Bitmap bitmap) {
        if (this.maskEditor != null) {
            this.maskEditor.setBitmap(bitmap);
        }

        // Only a bitmap that differs from the stored one updates the cached size; passing the same
        // one again marks that no recut is needed.
        if (!Intrinsics.areEqual(this.originBitmap, bitmap)) {
            this.originBitmap = bitmap;
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();
        } else {
            this.needRecut = false;
        }

    }

    public final void reset() {
        // Dropping the bean makes the next getAdjustBean call recreate it with brightness 50.
        this.adjustValues = null;
        if (this.maskEditor != null) {
            this.maskEditor.resetBlur();
        }

        if (this.blurMaskView != null) {
            this.blurMaskView.resetState();
        }

        this.setVisibility(GONE);
    }

    public final void setMaskCallback(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
        Bitmap bitmap = this.originBitmap;
        // The callback is stored even when no bitmap is set yet, but segmentation starts only when
        // one exists.
        if (bitmap != null) {
            MaskCallback maskCallback = new MaskCallback();
            SegmentationProcessor.INSTANCE.segmentAsync(bitmap, maskCallback);
        }

    }

    public final boolean getHasPickPixel() {
        return this.hasPickPixel;
    }


    public final void recycleBitmaps() {
        // A null bitmap gives a null Boolean, which is not equal to false, so null fields are
        // skipped; already recycled bitmaps are also skipped and left in their field.
        if (Intrinsics.areEqual(this.originBitmap == null ? null : this.originBitmap.isRecycled(), false)) {
            if (this.originBitmap != null) {
                this.originBitmap.recycle();
            }

            this.originBitmap = null;
        }

        if (Intrinsics.areEqual(this.maskBitmap == null ? null : this.maskBitmap.isRecycled(), false)) {
            if (this.maskBitmap != null) {
                this.maskBitmap.recycle();
            }

            this.maskBitmap = null;
        }

    }

    public final void setAdjustBean(AdjustmentValues value) {
        this.adjustValues = value;
        // The overlay is hidden while the brightness changes and shown again 500 ms later;
        // brightness is truncated, for example 62.7 becomes 62.
        this.hideLayout();
        if (this.maskEditor != null) {
            this.maskEditor.setBrightness((int) value.brightness);
        }

        this.showLayoutDelayed();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void init() {
        // Inflates the layout straight into this FrameLayout.
        inflate(this.getContext(), R.layout.zy, this);
        this.maskEditor = (FilterImageView) this.findViewById(R.id.w3);
        View touch = this.findViewById(R.id.b7r);
        // Pressing shows the original image, releasing shows the edited one again.
        touch.setOnTouchListener((View v, MotionEvent event) -> {
            int action = event.getAction();
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, so a cancelled
            // gesture also restores the edited image.
            if (action != 0) {
                if (action == 1 || action == 3) {
                    if (maskEditor != null) {
                        maskEditor.disableOriginal();
                    }
                }
            } else if (maskEditor != null) {
                maskEditor.enableOriginal();
            }
            // Consuming every event keeps the rest of the gesture, including the release, on this
            // view.
            return true;
        });
        Unit unit = Unit.INSTANCE;

        this.touchView = touch;
        BlurMaskView blurView = (BlurMaskView) this.findViewById(R.id.em);
        // Each move of the overlay reruns applyBlur with the overlay's current centre, radius or
        // angle.
        blurView.setOnMoveListener(() -> applyBlur());
        Unit unit2 = Unit.INSTANCE;
        this.blurMaskView = blurView;
    }

    public final Bitmap getMaskedBitmap() {
        return this.maskEditor == null ? null : this.maskEditor.renderToBitmap();
    }

    public final void resetBlur() {
        AdjustmentValues adjustBean = this.getAdjustBean();
        // Returns early when brightness 50, sharpness 1, type 1 and radius 13 are already set, so
        // repeated calls skip a blur pass.
        if (adjustBean != null && adjustBean.brightness == 50.0F) {
            AdjustmentValues adjustBean2 = this.getAdjustBean();
            if (adjustBean2 != null && adjustBean2.sharpness == 1.0F && this.blurType == 1 && this.blurRadius == 13) {
                return;
            }
        }

        AdjustmentValues bean = this.getAdjustBean();
        if (bean != null) {
            bean.sharpness = 1.0F;
            bean.brightness = 50.0F;
        }

        this.blurType = 1;
        this.blurRadius = 13;
        this.applyBlur();
    }

    public final void hideLayout() {
        if (this.blurMaskView != null) {
            this.blurMaskView.setVisibility(GONE);
        }

    }

    /**
     * Each call posts its own delayed show, so several calls in a row each make the overlay
     * visible again.
     */
    public final void showLayoutDelayed() {
        this.postDelayed(() -> {
            if (this.blurMaskView != null) {
                this.blurMaskView.setVisibility(VISIBLE);
            }
        }, 500L);
    }

    public final void applyBlur() {
        if (this.blurMaskView != null) {
            this.blurMaskView.setBlurType(this.getBlurType());
            Rect workRect = this.blurMaskView.getWorkRect();
            if (workRect == null) {
                return;
            }

            Bitmap bitmap = this.originBitmap;
            if (bitmap == null) {
                return;
            }

            // Converts view coordinates of the work area into bitmap pixels.
            float scale = (float) bitmap.getWidth() * 1.0F / (float) workRect.width();
            // The holder lets the delayed lambda read the bitmap assigned inside the switch.
            Ref.ObjectRef<Bitmap> resultBmp = new Ref.ObjectRef<>();
            switch (this.getBlurType()) {
                case 0:
                    if (this.maskEditor != null) {
                        // Type 0 clears the overlay right away and leaves the result null, so the
                        // delayed post below does nothing.
                        this.maskEditor.setOverlay(null, this.maskEditor.brightness, 0);
                    }
                    break;
                case 1:
                    resultBmp.element = IllegalStateFailure.blurBitmap(this.blurMaskView.getContext(), bitmap, this.getBlurRadius());
                    break;
                case 101: {
                    float centerX = (this.blurMaskView.getCenterX() - (float) workRect.left) * scale;
                    float centerY = (this.blurMaskView.getCenterY() - (float) workRect.top) * scale;
                    float radius = this.blurMaskView.getRadius() * scale;
                    Bitmap blurImage = IllegalStateFailure.blurBitmap(this.blurMaskView.getContext(), bitmap, this.getBlurRadius());

                    resultBmp.element = IllegalStateFailure.drawCircleMask(this.blurMaskView.getContext(), bitmap, blurImage, radius, centerX, centerY);
                    // The blurred copy is recycled once the mask helper has returned its combined
                    // bitmap.
                    blurImage.recycle();
                    break;
                }
                case 102: {
                    float centerX = (this.blurMaskView.getCenterX() - (float) workRect.left) * scale;
                    float centerY = (this.blurMaskView.getCenterY() - (float) workRect.top) * scale;
                    float lineHeight = this.blurMaskView.getLineHeight() * scale;
                    Bitmap blurImage = IllegalStateFailure.blurBitmap(this.blurMaskView.getContext(), bitmap, this.getBlurRadius());

                    resultBmp.element = IllegalStateFailure.drawRotatedMask(this.blurMaskView.getContext(), bitmap, blurImage, lineHeight, this.blurMaskView.getAngle(), centerX, centerY);
                    blurImage.recycle();
                    break;
                }
                default:
                    return;
            }

            // The overlay is hidden while the editor swaps in the result and shown again 500 ms
            // later, so the result appears about 500 ms after this call.
            this.blurMaskView.postDelayed(() -> {
                Bitmap bmpOut = resultBmp.element;
                if (bmpOut != null) {
                    this.hideLayout();
                    if (this.maskEditor != null) {
                        this.maskEditor.setOverlay(bmpOut, this.getAdjustBean() == null ? 0 : (int) this.getAdjustBean().brightness, this.getBlurType());
                    }
                    this.showLayoutDelayed();
                }
            }, 500L);
        }

    }

    public final void showBlurMask() {
        this.setVisibility(VISIBLE);
        // Posted so the overlay has been laid out first; the ratio is height over width, for
        // example 1920 / 1080 ≈ 1.78, and with no bitmap set the float division by zero gives
        // Infinity or NaN rather than throwing.
        this.post(() -> {
            if (this.blurMaskView != null) {
                this.blurMaskView.setImageScale((float) bitmapHeight * 1.0F / (float) bitmapWidth);
            }

            this.resetBlur();
        });
    }

    public final void showMask() {
        if (this.originBitmap != null) {
            // Uses the original bitmap itself as the editor's mask and counts that as a picked
            // pixel.
            this.hasPickPixel = true;
            if (this.maskEditor != null)
                this.maskEditor.setMaskBitmap(this.originBitmap);
        }
    }

    // Builds a red mask from the alpha of the cutout result, clipped to the original's alpha if it has one.
    private void setRegMask(final Bitmap bitmap) {
        // The pixel work runs off the UI thread; the continuation below runs on the UI thread,
        // where the views are touched.
        Task.callInBackground(() -> {
            // With a null cutout bitmap every entry stays 0, giving a fully transparent mask and
            // leaving hasPickPixel as it was.
            int[] pixels = new int [bitmapWidth * bitmapHeight];
            if (bitmap != null) {
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            // i is the last index; with zero width or height the array is empty and the loop is
            // skipped.
            int i = pixels.length - 1;
            if (i >= 0) {
                int j = 0;
                while (true) {
                    int p = j + 1;
                    int a = Color.alpha(pixels[j]);
                    // Thresholds: alpha 230 marks a pick and stays red at 230, alpha 150 stays red
                    // at 150 without a pick, alpha 15 becomes fully transparent.
                    if (a > 200) {
                        setHasPickPixel(true);
                    }
                    if (a > 20) {
                        pixels[j] = Color.argb(a, 255, 0, 0);
                    } else {
                        pixels[j] = Color.argb(0, 255, 0, 0);
                    }
                    if (p > i) {
                        break;
                    }
                    j = p;
                }
            }
            Bitmap outBitmap = Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            // When the original has alpha, tempBitmap holds the original image and drawing the red
            // mask with DST_IN keeps each original pixel scaled by the mask's alpha, so the result
            // keeps the original's colours rather than red; for example a 255 alpha original pixel
            // under mask alpha 128 ends near alpha 128.
            if (originBitmap != null && Intrinsics.areEqual(originBitmap == null ? null : originBitmap.hasAlpha(), true)) {
                Bitmap tempBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                if (tempBitmap != null) {
                    Paint paint = new Paint();
                    Canvas tempCanvas = new Canvas(tempBitmap);
                    Bitmap bitmap2 = originBitmap;
                    tempCanvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    tempCanvas.drawBitmap(outBitmap, 0.0f, 0.0f, paint);
                    // The red bitmap has been drawn into tempBitmap and is no longer needed.
                    outBitmap.recycle();
                    outBitmap = tempBitmap;
                }
            }
            return outBitmap;
        }).continueWith(task -> {
            // Keeping the result in maskBitmap lets recycleBitmaps free it on detach.
            maskBitmap = task.getResult();
            if (maskEditor != null) {
                FilterImageView filterImageView = maskEditor;
                Bitmap result = task.getResult();
                filterImageView.setMaskBitmap(result);
            }
            if (callback != null) {
                // Reports whether any mask pixel passed the 200 alpha threshold, or whether
                // showMask ran earlier.
                callback.invoke(Boolean.valueOf(getHasPickPixel()));
            }
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
