/*
 * Shows a source bitmap fitted inside the view and draws two overlay photos behind the masked part
 * of that source, so the user can drag, pinch-zoom and rotate the overlays. It can then render the
 * same composite at the source's full resolution. setImage stores the source and either uses it
 * directly as the mask or starts segmentation through loadMask, setRegMask, buildMask and
 * onMaskReady, which end on the UI thread by storing maskBitmap and redrawing. setSpiral decodes
 * the overlays and positions imageMatrix, onTouchEvent edits that matrix, and onDraw and
 * renderComposite both read it. onDraw fills imageRect lazily, and renderComposite divides by its
 * width, so the view must have drawn once before exporting.
 */
package valrirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import app.photo.editor.feature.cutout.dialog.SegmentationProcessor;
import app.editor.panel.edit.menu.common.spiral.SpiralItem;

public final class SpiralMaskView extends View {

    /**
     * Scratch pair for Matrix.mapPoints, reused on every pinch move to find the rotation pivot in
     * view coordinates.
     */
    public final float[] points;

    public Bitmap firstPhoto;

    public Bitmap secondPhoto;

    /**
     * Where the source bitmap is drawn inside the view, in view pixels; it stays empty until
     * onDraw fits it, and setImage empties it again to force a refit.
     */
    public final Rect imageRect;

    /**
     * Always the whole source bitmap, so onDraw scales the full image into imageRect.
     */
    public final Rect srcRect;

    public Bitmap sourceBitmap;

    /**
     * Either the source itself or a source copy cut down to the segmented region; while it is
     * null, the overlays are drawn over the full source.
     */
    public Bitmap maskBitmap;

    public final Paint paint;

    /**
     * Keeps the already drawn source only where the mask has alpha.
     */
    public final PorterDuffXfermode dstAtopMode;

    /**
     * Set after the mask step, so later paint draws land behind existing pixels and show only
     * where the layer is still transparent.
     */
    public final PorterDuffXfermode dstOverMode;

    /**
     * Transform of both overlay photos in view coordinates, shared by touch handling, onDraw and
     * export.
     */
    public final Matrix imageMatrix;

    /**
     * Snapshot taken when a gesture starts; every move rebuilds imageMatrix from it, so deltas
     * measured from the first touch are not applied twice.
     */
    public final Matrix savedMatrix;

    public float downX;

    public float downY;
    /**
     * 1 means one-finger drag, 2 means two-finger pinch and rotate, and -1 means no gesture is
     * active.
     */
    public int mode;

    public float startDistance;

    public float startAngle;

    /**
     * Midpoint between the two fingers, used as the pivot for pinch scaling.
     */
    public final PointF midPoint;

    public SpiralItem currentSpiral;

    /**
     * Shared scratch array for Matrix.getValues; getMatrixScale and renderComposite both overwrite
     * it, so read its contents right after the call that filled it.
     */
    public final float[] matrixValues;

    /**
     * A point in the overlay photo's own coordinates; mapping it through the matrix gives the
     * current on-screen pivot for rotation, so the overlay turns about that photo point rather
     * than about the fingers.
     */
    public float centerOffsetX;

    public float centerOffsetY;

    public SpiralMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mode = 1;
        this.points = new float[2];
        this.midPoint = new PointF();
        this.imageRect = new Rect();
        this.srcRect = new Rect();
        this.paint = new Paint();
        this.dstAtopMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        this.dstOverMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        this.imageMatrix = new Matrix();
        this.savedMatrix = new Matrix();
        this.matrixValues = new float[9];
    }

    /**
     * Returns early for an equal item, so reselecting keeps the user's position. Otherwise it
     * decodes both photos, where a failed decode leaves null, and centres the first non-null one.
     * For example, in a 1080x1920 view a 1000x1000 photo is translated by (40, 460), then the
     * whole matrix is shrunk to 0.8 around the view centre.
     */
    public final void setSpiral(SpiralItem spiral) {
        Intrinsics.checkNotNullParameter(spiral, "spiral");
        if (Intrinsics.areEqual(this.currentSpiral, spiral)) {
            return;
        }
        this.currentSpiral = spiral;
        this.firstPhoto = BitmapFactory.decodeFile(spiral.getFirstPath());
        this.secondPhoto = BitmapFactory.decodeFile(spiral.getSecondPath());
        this.imageMatrix.reset();
        java.util.Arrays.fill(this.matrixValues, 0.0f);
        Bitmap bitmap = this.firstPhoto;
        if (bitmap == null) {
            bitmap = this.secondPhoto;
        }
        if (bitmap != null) {
            float width = (getWidth() - bitmap.getWidth()) / 2.0f;
            float height = (getHeight() - bitmap.getHeight()) / 2.0f;
            this.imageMatrix.postTranslate(width, height);
            this.centerOffsetX = this.imageRect.centerX() - width;
            this.centerOffsetY = this.imageRect.centerY() - height;
        }
        this.imageMatrix.postScale(0.8f, 0.8f, getWidth() / 2.0f, getHeight() / 2.0f);
        invalidate();
    }

    /**
     * Reads MSCALE_X, which equals the scale only when there is no rotation; onTouchEvent combines
     * it with matrixValues[3], which this call also fills.
     */
    public final float getMatrixScale(Matrix matrix) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    /**
     * Returns null when there are no overlays, no source, or the bitmap cannot be created. The
     * result has the source's size, and the drawing order matches onDraw so the export looks like
     * the screen.
     */
    public final Bitmap renderComposite() {
        Bitmap bitmap;
        if (this.firstPhoto == null && this.secondPhoto == null) {
            return null;
        }
        Bitmap bitmap3 = this.sourceBitmap;
        if (bitmap3 == null || (bitmap = Bitmap.createBitmap(bitmap3.getWidth(), bitmap3.getHeight(), Bitmap.Config.ARGB_8888)) == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // Clears the DST_OVER xfermode that onDraw leaves on the shared paint; otherwise the
        // source would be drawn in the wrong mode.
        this.paint.reset();
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, bitmap3.getWidth() * 1.0f, bitmap3.getHeight() * 1.0f, null);
        canvas.drawBitmap(bitmap3, 0.0f, 0.0f, this.paint);
        Bitmap bitmap4 = this.maskBitmap;
        if (bitmap4 != null) {
            this.paint.setXfermode(this.dstAtopMode);
            canvas.drawBitmap(bitmap4, 0.0f, 0.0f, this.paint);
            this.paint.setXfermode(this.dstOverMode);
        }
        canvas.save();
        // Map the on-screen matrix into the source bitmap's coordinate space
        float fWidth = (bitmap3.getWidth() * 1.0f) / this.imageRect.width();
        this.imageMatrix.getValues(this.matrixValues);
        float[] fArr = this.matrixValues;
        // Example: with a source 2000 px wide shown in a 1000 px imageRect, fWidth is 2, so a
        // translation of 300 with imageRect.left at 100 becomes (300 - 100) * 2 = 400 source
        // pixels.
        float f = fArr[0] * fWidth;
        float f2 = (fArr[2] - this.imageRect.left) * fWidth;
        float f3 = (fArr[5] - this.imageRect.top) * fWidth;
        float f4 = fArr[1] * fWidth;
        float f5 = fArr[3] * fWidth;
        fArr[0] = f;
        // Scale Y is set from the scaled X value rather than from fArr[4].
        fArr[4] = f;
        fArr[2] = f2;
        fArr[5] = f3;
        fArr[1] = f4;
        fArr[3] = f5;
        // The converted values go into a separate matrix, so imageMatrix keeps view coordinates.
        Matrix exportMatrix = new Matrix();
        exportMatrix.setValues(fArr);
        Bitmap bitmap5 = this.firstPhoto;
        if (bitmap5 != null) {
            canvas.drawBitmap(bitmap5, exportMatrix, this.paint);
        }
        Bitmap bitmap6 = this.secondPhoto;
        if (bitmap6 != null) {
            // A null paint draws in normal source-over mode on top of the first photo, not behind
            // it.
            canvas.drawBitmap(bitmap6, exportMatrix, null);
        }
        canvas.restore();
        if (this.maskBitmap != null) {
            // The paint is still in DST_OVER mode, so the source fills only pixels that are still
            // transparent in the layer.
            canvas.drawBitmap(bitmap3, 0.0f, 0.0f, this.paint);
        }
        canvas.restoreToCount(iSaveLayer);
        return bitmap;
    }

    /**
     * Does nothing without a source. Segmentation runs asynchronously, and the callback ignores
     * failures and the byte array, so maskBitmap stays null until a mask arrives.
     */
    public final void loadMask() {
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap == null) {
            return;
        }
        final class MaskCallback extends Lambda<Unit> implements Function3<Boolean, byte[], Bitmap, Unit> {
            @Override
            public Unit invoke(Boolean success, byte[] data, Bitmap mask) {
                onResult(success, data, mask);
                return Unit.INSTANCE;
            }

            public final void onResult(boolean success, byte[] data, Bitmap mask) {
                if (success) {
                    SpiralMaskView.applyRegMask(SpiralMaskView.this, mask);
                }
            }

            public MaskCallback() {
                super(3);
            }
        }
        SegmentationProcessor.INSTANCE.segmentAsync(bitmap, new MaskCallback());
    }

    public static final void applyRegMask(SpiralMaskView view, Bitmap bitmap) {
        view.setRegMask(bitmap);
    }

    /**
     * buildMask loops over every pixel, so it runs on a background thread; the continuation uses
     * the UI executor because it changes view state. The captured source is the one current at
     * call time, even if setImage later replaces it.
     */
    private final void setRegMask(final Bitmap bitmap) {
        final Bitmap bitmap2 = this.sourceBitmap;
        if (bitmap2 == null) {
            return;
        }
        Task.callInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return SpiralMaskView.buildMask(bitmap2, bitmap);
            }
        }).continueWith(new Continuation<Bitmap, Unit>() {
            @Override
            public Unit then(Task<Bitmap> task) {
                return SpiralMaskView.onMaskReady(SpiralMaskView.this, bitmap2, task);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A null result means buildMask found no pixel with alpha above 200, and the mask is left
     * unchanged. With alpha, the source is copied through DST_IN, so only source pixels under the
     * red mask's alpha survive. The red mask is then recycled.
     */
    public static final Unit onMaskReady(SpiralMaskView this$0, Bitmap bm, Task task) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(bm, "$bm");
        Bitmap mask = (Bitmap) task.getResult();
        if (mask != null) {
            if (mask.hasAlpha()) {
                Bitmap copyBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
                if (copyBitmap != null) {
                    this$0.paint.reset();
                    Canvas canvas = new Canvas(copyBitmap);
                    canvas.drawBitmap(bm, 0.0f, 0.0f, this$0.paint);
                    this$0.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(mask, 0.0f, 0.0f, this$0.paint);
                    this$0.maskBitmap = copyBitmap;
                    mask.recycle();
                    this$0.postInvalidate();
                }
            } else {
                this$0.maskBitmap = mask;
                this$0.postInvalidate();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * z true uses the bitmap itself as the mask, as if it were already cut out; false clears the
     * old mask and requests a new segmentation. Passing the current source again changes nothing.
     */
    public final void setImage(Bitmap bitmap, boolean z) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        if (Intrinsics.areEqual(this.sourceBitmap, bitmap)) {
            return;
        }
        this.sourceBitmap = bitmap;
        this.imageRect.setEmpty();
        this.srcRect.setEmpty();
        this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (z) {
            this.maskBitmap = bitmap;
        } else {
            this.maskBitmap = null;
            loadMask();
        }
    }

    /**
     * Only the overlay state is released; the source and mask stay, so show() can reuse them.
     * Clearing currentSpiral lets setSpiral reload the same item.
     */
    public final void release() {
        setVisibility(View.GONE);
        Bitmap bitmap = this.firstPhoto;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.firstPhoto = null;
        Bitmap bitmap2 = this.secondPhoto;
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        this.secondPhoto = null;
        this.imageMatrix.reset();
        java.util.Arrays.fill(this.matrixValues, 0.0f);
        this.currentSpiral = null;
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Case 0 is ACTION_DOWN, 2 is ACTION_MOVE and 5 is ACTION_POINTER_DOWN; an up or cancel
        // ends the gesture and returns false.
        switch (MotionEvent.ACTION_MASK & event.getAction()) {
            case 0:
                this.savedMatrix.set(this.imageMatrix);
                this.downX = event.getX();
                this.downY = event.getY();
                this.mode = 1;
                break;
            case 2:
                int i = this.mode;
                if (i == 1) {
                    this.imageMatrix.set(this.savedMatrix);
                    this.imageMatrix.postTranslate(event.getX() - this.downX, event.getY() - this.downY);
                    invalidate();
                } else if (i == 2) {
                    float fDistanceOf = distanceOf(event) / this.startDistance;
                    // Both angles come from atan2, so the difference stays within (-360, 360) even
                    // without the modulo.
                    float fAngleOf = (angleOf(event) - this.startAngle) % 360;
                    updateMidPoint(event);
                    this.imageMatrix.set(this.savedMatrix);
                    float[] fArr = this.points;
                    fArr[0] = this.centerOffsetX;
                    fArr[1] = this.centerOffsetY;
                    this.imageMatrix.mapPoints(fArr);
                    this.imageMatrix.postRotate(fAngleOf, this.points[0], this.points[1]);
                    // For a rotation-plus-scale matrix, hypot(s·cosθ, s·sinθ) equals s, so fAbs is
                    // the current zoom whatever the angle.
                    float fAbs = (float) Math.hypot(getMatrixScale(this.imageMatrix), this.matrixValues[3]);
                    // Keep the scale between 0.2 and 5
                    if ((fDistanceOf <= 1.0f || fAbs >= 5.0f) && (fDistanceOf >= 1.0f || fAbs <= 0.2f)) {
                        invalidate();
                    } else {
                        Matrix matrix = this.imageMatrix;
                        PointF pointF = this.midPoint;
                        matrix.postScale(fDistanceOf, fDistanceOf, pointF.x, pointF.y);
                        invalidate();
                    }
                }
                break;
            case 5:
                this.savedMatrix.set(this.imageMatrix);
                this.mode = 2;
                this.startDistance = distanceOf(event);
                this.startAngle = angleOf(event);
                break;
            default:
                this.mode = -1;
                return false;
        }
        return true;
    }

    /**
     * Euclidean distance between the first two pointers, or 0 with one pointer.
     */
    public final float distanceOf(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0.0f;
        }
        double d = event.getX() * 1.0d;
        double d2 = event.getX(1) * 1.0d;
        double d3 = event.getY() * 1.0d;
        double d4 = event.getY(1) * 1.0d;
        return (float) Math.sqrt(Math.pow(d - d2, 2.0d) + Math.pow(d3 - d4, 2.0d));
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range (-180, 180].
     */
    public final float angleOf(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0.0f;
        }
        double d = event.getX() * 1.0d;
        double d2 = event.getX(1) * 1.0d;
        return (float) Math.toDegrees(Math.atan2((event.getY() * 1.0d) - (event.getY(1) * 1.0d), d - d2));
    }

    /**
     * Assumes at least two pointers; it is called only in pinch mode.
     */
    public final void updateMidPoint(MotionEvent event) {
        float x = event.getX(0);
        float x2 = event.getX(1);
        float y = event.getY(0);
        float y2 = event.getY(1);
        this.midPoint.set((x + x2) / 2, (y + y2) / 2);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Bitmap bitmap = this.sourceBitmap;
        if (bitmap == null) {
            return;
        }
        if (this.imageRect.isEmpty()) {
            // Fit the source bitmap into the view, keeping its aspect ratio
            float height = (bitmap.getHeight() * 1.0f) / bitmap.getWidth();
            int top = getBottom() - getTop();
            int right = getRight() - getLeft();
            // Example: a 1000x500 bitmap has ratio 0.5. In an 800x800 view, 1.0 > 0.5 picks the
            // letterbox branch, so height2 = (800 - 400) / 2 = 200 and imageRect becomes (0, 200,
            // 800, 600).
            if ((top * 1.0f) / right <= height) {
                int width = (int) ((right - (top / height)) / 2);
                this.imageRect.set(width, 0, right - width, top);
            } else {
                int height2 = (int) ((top - (right * height)) / 2);
                this.imageRect.set(0, height2, right, top - height2);
            }
        }
        this.paint.reset();
        // -1 is opaque white, which shows in the margins around imageRect.
        canvas.drawColor(-1);
        // An offscreen layer keeps the xfermodes acting only on the view's own drawing, not on
        // what lies beneath the view.
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null);
        canvas.drawBitmap(bitmap, this.srcRect, this.imageRect, this.paint);
        if (this.currentSpiral != null) {
            SpiralItem spiral = this.currentSpiral;
            // With no spiral, or one named "Original", only the fitted source is drawn.
            if (!Intrinsics.areEqual(spiral != null ? spiral.getName() : null, "Original")) {
                Bitmap bitmap2 = this.maskBitmap;
                if (bitmap2 != null) {
                    this.paint.setXfermode(this.dstAtopMode);
                    canvas.drawBitmap(bitmap2, this.srcRect, this.imageRect, this.paint);
                    this.paint.setXfermode(this.dstOverMode);
                }
                canvas.save();
                // Overlays can be moved past the image, so clipping keeps them inside the fitted
                // area.
                canvas.clipRect(this.imageRect);
                Bitmap bitmap3 = this.firstPhoto;
                if (bitmap3 != null) {
                    canvas.drawBitmap(bitmap3, this.imageMatrix, this.paint);
                }
                Bitmap bitmap4 = this.secondPhoto;
                if (bitmap4 != null) {
                    canvas.drawBitmap(bitmap4, this.imageMatrix, null);
                }
                canvas.restore();
                if (this.maskBitmap != null) {
                    canvas.drawBitmap(bitmap, this.srcRect, this.imageRect, this.paint);
                }
                canvas.restoreToCount(iSaveLayer);
            }
        }
    }

    // Turns the alpha channel of the given bitmap into a red mask; returns null if no pixel is mostly opaque
    public static final Bitmap buildMask(Bitmap source, Bitmap bitmap) {
        // Reads the mask's pixels into an array sized by the source. When the mask is null the
        // array stays zeroed, so every pixel becomes transparent and the method returns null.
        Intrinsics.checkNotNullParameter(source, "$bm");
        int[] iArr = new int[source.getWidth() * source.getHeight()];
        boolean z = false;
        if (bitmap != null) {
            bitmap.getPixels(iArr, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        int length = iArr.length - 1;
        if (length >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                int iAlpha = Color.alpha(iArr[i]);
                if (iAlpha > 200) {
                    z = true;
                }
                // Alpha above 20 keeps its strength in red; for example, alpha 150 gives argb(150,
                // 255, 0, 0), while alpha 10 gives a fully transparent pixel.
                iArr[i] = iAlpha > 20 ? Color.argb(iAlpha, 255, 0, 0) : Color.argb(0, 255, 0, 0);
                if (i2 > length) {
                    break;
                }
                i = i2;
            }
        }
        if (!z) {
            return null;
        }
        return Bitmap.createBitmap(iArr, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
