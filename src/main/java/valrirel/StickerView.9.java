package valrirel;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import app.editor.widget.sticker.attach.ImageAttacher;
import app.editor.widget.sticker.common.bitmap.check.MissingBitmapReporter;
import app.brush.StickerCallback;
import app.brush.StickerContainer;
import camera.focus.EdgeState;

/**
 * Canvas view holding a z-ordered list of stickers plus one reusable bitmap sticker. Mode 1 drags
 * the current sticker, mode 2 pinch-scales and rotates it, and mode 3 hands events to
 * touchListener.
 */
public class StickerView extends AppCompatImageView implements StickerContainer {

    public float maxWidthFactor;
    public float maxHeightFactor;
    public float widthFactor;
    public float heightFactor;
    @Nullable
    public Sticker currentSticker;
    public BitmapSticker bitmapSticker;
    public CropEdge cropEdge;
    public BorderSticker borderSticker;
    public Rect clipRect;
    @NonNull
    public final Rect contentRect;
    public int borderWidth;
    @Nullable
    public StickerCallback callback;
    public Paint fillPaint = new Paint();
    @NonNull
    public Paint linePaint;
    @NonNull
    public PointF midPoint;
    /**
     * 两个手指头头初始之间的距离
     */
    public float oldDistance;
    /**
     * 手旋转初始角度
     */
    public float oldRotation;
    public int mode;
    public GestureDetector gestureDetector;
    @NonNull
    public final List<Sticker> stickers = new ArrayList<>();

    public int drawMode = 0;

    public GestureDetector.SimpleOnGestureListener gestureListener;
    @NonNull
    public final Matrix downMatrix = new Matrix();
    public float touchDownX;
    public float touchDownY;
    @NonNull
    public final Matrix touchMatrix = new Matrix();
    public float minimumScale;
    public float baseScale;
    public ValueAnimator animator;
    public ConstructorMarker dragListener;
    public ConstructorMarker touchListener;

    public ImageView.ScaleType pendingScaleType;
    public BitmapShader shader;
    public float rotationStart;
    public float initialScale;
    public ImageAttacher imageAttacher;
    public Sticker backgroundSticker;
    public LinkedList<ElementInfo> elementInfos = new LinkedList<>();

    /**
     * Returns 0 when no sticker is selected. Otherwise the angle is read from touchMatrix, not
     * from the sticker.
     */
    public final float getCurrentRotation() {
        if (currentSticker == null) {
            return 0;
        }
        return currentSticker.computeRotation(touchMatrix);
    }

    public final void init() {
        imageAttacher = new ImageAttacher(this);
        // The base view is forced to MATRIX first. A scale type requested before init is then
        // replayed through this class's own setScaleType and cleared.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        if (pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.RED);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bl));
        cropEdge = new CropEdge();
    }

    public final boolean isCenterTouch(MotionEvent event, float x, float y) {
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        return isTouchInside(event, x, y, centerX, centerY);
    }

    public final void drawHorizontalLine(@NonNull Canvas canvas, float y) {
        canvas.drawLine(0, y, getWidth(), y, linePaint);
    }

    public final void drawVerticalLine(@NonNull Canvas canvas, float x) {
        canvas.drawLine(x, 0, x, getHeight(), linePaint);
    }

    @NonNull
    @Override
    public StickerContainer setStickerCallback(@Nullable StickerCallback callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    @Override
    public StickerContainer addStickerBack(@NonNull Sticker sticker) {
        // Fixed stickers are added to the list but never become the selection.
        if (!sticker.isFixed()) {
            currentSticker = sticker;
        }
        // insert just above the background sticker (type 3), otherwise at the bottom
        int index = -1;
        // Finds the first type 3 (background) sticker. Without one, the new sticker goes to index
        // 0, the bottom of the list.
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker1 = stickers.get(i);
            if (sticker1.type == 3) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            stickers.add(index + 1, sticker);
        } else {
            stickers.add(0, sticker);
        }
        setSelectMode(1);
        if (callback != null) {
            callback.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    @Override
    @NonNull
    public BitmapSticker addBitmapSticker(Bitmap bitmap, boolean backGround, boolean selected, StickerOptions options, boolean adjustRatio) {
        // Only one bitmap sticker instance exists. Later calls swap its bitmap and make it
        // non-editable instead of creating a new one.
        if (bitmapSticker == null) {
            this.bitmapSticker = new BitmapSticker(new EdgeState(), bitmap);
        } else {
            this.bitmapSticker.setEditable(false);
            this.bitmapSticker.setBitmap(bitmap);
        }
        if (options != null) {
            this.bitmapSticker.applyOptions(options, adjustRatio);
            this.bitmapSticker.getOptionsHolder().setOptions(options);
        }
        if (backGround) {
            this.bitmapSticker.type = 4;
        } else {
            this.bitmapSticker.type = 5;
        }
        if (selected) {
            currentSticker = this.bitmapSticker;
        }
        setSelectMode(1);
        invalidate();
        return this.bitmapSticker;
    }

    public final void drawLayers(Canvas canvas) {
        if (bitmapSticker == null) {
            MissingBitmapReporter.INSTANCE.report();
            return;
        }
        if (bitmapSticker.hidden) {
            return;
        }
        if (imageAttacher == null || imageAttacher.getAttachedImage() == null) {
            return;
        }
        canvas.save();
        // Clips to the overlap of clipRect and contentRect only for the bitmap. The restore lets
        // the current sticker draw outside that area.
        canvas.clipRect(clipRect);
        canvas.clipRect(contentRect, Region.Op.INTERSECT);
        bitmapSticker.drawContent(canvas, 0);
        canvas.restore();
        this.drawSticker(canvas, this.currentSticker);
    }

    public final void drawAll(Canvas canvas) {
        // The border is skipped while the border sticker itself is selected.
        if (currentSticker != this.borderSticker) {
            this.drawBorder(canvas);
        }
        this.drawSticker(canvas, this.currentSticker);
    }

    public void addSticker(@NonNull Sticker sticker, int flags, float scale) {
        // random size and position along the bottom of the clip rect
        if ((flags & 0x20) > 0) {
            Rect clipRect = getStickerClipRect();
            if (clipRect.width() != 0) {
                Random random = new Random();
                int i = random.nextInt(100);
                float newWidth;
                if (clipRect.height() > clipRect.width()) {
                    // i (0..99) interpolates the size along the longer clip side. Example: width
                    // 1000, widthFactor 0.2, maxWidthFactor 0.4, i=50 gives 200+100=300.
                    newWidth = clipRect.height() * heightFactor + (clipRect.height() * (maxHeightFactor - heightFactor) * i / 100);
                } else {
                    newWidth = clipRect.width() * widthFactor + (clipRect.width() * (maxWidthFactor - widthFactor) * i / 100);
                }
                // Fits the sticker's longer side into newWidth. A 600x300 sticker with newWidth
                // 300 gets scale 0.5.
                float scaleFactor = Math.min(newWidth / sticker.getWidth(), newWidth / sticker.getHeight());
                float x = 0;
                // i%3 places the centre at 1/3, 1/2 or 2/3 of the clip width.
                int index = i % 3;
                // Scaling about the origin comes before the translate, so x and y stay in view
                // pixels and are not scaled.
                sticker.getMatrix().postScale(scaleFactor, scaleFactor, 0, 0);
                switch (index) {
                    case 0:
                        x = (clipRect.left + clipRect.width() / 3f) - sticker.getWidth() * scaleFactor / 2;
                        break;
                    case 1:
                        x = (clipRect.left + clipRect.width() / 2f) - sticker.getWidth() * scaleFactor / 2;
                        break;
                    case 2:
                        x = (clipRect.left + clipRect.width() * 2f / 3f) - sticker.getWidth() * scaleFactor / 2;
                        break;
                }
                // Puts the scaled sticker's bottom edge on the clip bottom. Nothing changes when
                // the clip width is 0.
                float y = (clipRect.top + clipRect.height()) - sticker.getHeight() * scaleFactor;
                sticker.getMatrix().postTranslate(x, y);
            }

        } else {
            prepareSticker(sticker, flags);
            float maxWidth = 0;
            float maxHeight = 0;
            float minSize = 0;
            if (sticker.type == 1) {
                maxWidth = getResources().getDimension(R.dimen.cj) / sticker.getWidth();
                maxHeight = getResources().getDimension(R.dimen.cj) / sticker.getHeight();
                minSize = Math.min(maxWidth, maxHeight);
            } else {
                maxWidth = getResources().getDimension(R.dimen.g3) / sticker.getWidth();
                maxHeight = getResources().getDimension(R.dimen.g3) / sticker.getHeight();
                minSize = Math.min(maxWidth, maxHeight);
            }
            // A scale of 0 means fit the sticker inside the dimension for its type: cj for type 1,
            // g3 for others. The scale is applied about the view centre.
            if (scale == 0) {
                scale = minSize;
            }
            sticker.getMatrix().postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        }

        if (!sticker.isFixed()) {
            currentSticker = sticker;
        }
        setSelectMode(1);
        int bacIndex = -1;
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker1 = stickers.get(i);
            if (sticker1.type == 3) {
                bacIndex = i;
                break;
            }
        }

        // A new type 3 replaces the existing one at the same index. Any other type goes directly
        // above it.
        if (sticker.type == 3) {
            if (bacIndex > -1) {
                stickers.remove(stickers.get(bacIndex));
                stickers.add(bacIndex, sticker);
            } else {
                stickers.add(0, sticker);
            }
            backgroundSticker = sticker;
        } else {
            if (bacIndex > -1) {
                stickers.add(bacIndex + 1, sticker);
            } else {
                stickers.add(0, sticker);
            }
        }
        if (callback != null) {
            callback.onStickerAdded(sticker);
        }
        invalidate();
    }

    @Override
    public void alignTop(Sticker sticker) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float translateX = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        // setTranslate replaces the whole matrix, so any rotation is dropped. Scaling about the
        // new top-left corner keeps that corner on displayRect.top.
        sticker.getMatrix().setTranslate(translateX, displayRect.top);
        sticker.getMatrix().postScale(scale, scale, translateX, displayRect.top);
    }

    @Override
    public void alignBottom(Sticker sticker) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);

        float translateX = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_X);
        // Example: bottom 1200, height 400, scale 0.5 puts the top at 1000, so the scaled bottom
        // meets the display bottom.
        float translateY = displayRect.bottom - sticker.getHeight() * scale;
        sticker.getMatrix().setTranslate(translateX, translateY);
        sticker.getMatrix().postScale(scale, scale, translateX, translateY);
    }

    public final void moveSticker(@NonNull MotionEvent event) {

        // Offsets are measured from touch-down. The caller resets touchMatrix to downMatrix first,
        // so moves do not accumulate.
        final float translateX = event.getX() - touchDownX;
        final float translateY = event.getY() - touchDownY;
        touchMatrix.postTranslate(translateX, translateY);
        PointF p = getMidPoint();
        // Touches at the view centre, on the delete control or on an element centre return early
        // and keep the crop guides. Any other position clears them.
        if (isCenterTouch(event, p.x, p.y)) {
            return;
        }
        if (currentSticker.isDeletable()) {
            if (isDeleteTouch(event)) {
                return;
            }
        }
        for (int i = 0; i < elementInfos.size(); i++) {
            PointF elementCenter = elementInfos.get(i).getCenter();
            if (isTouchInside(event, p.x, p.y, elementCenter.x, elementCenter.y)) {
                return;
            }
        }
        cropEdge.clear();
    }

    public void processTouch(@NonNull MotionEvent event) {
        switch (mode) {
            case 1:
                if (currentSticker != null) {
                    touchMatrix.set(downMatrix);//移动前回复初始状态
                    moveSticker(event);
                    currentSticker.applyMatrix(touchMatrix);
                }
                break;
            case 2:
                if (currentSticker != null) {
                    float newDistance = getPinchDistance(event);
                    float newRotation = getEventRotation(event);
                    // Example: initialScale 100 on a 300x200 sticker gives min(1, 150/200)=0.75.
                    // The minimum never exceeds 1.
                    minimumScale = Math.min(1f, 1.5f * initialScale / Math.min(currentSticker.getWidth(), currentSticker.getHeight()));
                    float baseScale = getMatrixScale(downMatrix);
                    // Spreading is always allowed. Pinching in is allowed only while the
                    // touch-down scale is still above the minimum.
                    if (newDistance > oldDistance || baseScale > minimumScale) {
                        touchMatrix.set(downMatrix);
                        float scaleFactor;
                        float scale = newDistance / oldDistance;
                        // Clamps the result to the minimum. baseScale 0.8 with scale 0.5 would
                        // give 0.4, so the factor becomes 0.75/0.8=0.9375.
                        if (baseScale * scale < minimumScale) {
                            scaleFactor = minimumScale / baseScale;
                        } else {
                            scaleFactor = scale;
                        }

                        // Scale and rotation are both applied about midPoint, so the pinch centre
                        // stays fixed on screen.
                        touchMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);//相对位置变了
                        touchMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);//相对位置变了
                        currentSticker.applyMatrix(touchMatrix);
                    }
                }
                break;
            case 3:
                if (this.currentSticker != null && this.touchListener != null) {
                    this.touchListener.onTouch(this, event);
                }
            default:
                break;
        }
    }
}
