package valrirel;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.photoeditor.sticker.core.config.LayerConfig;
import app.photoeditor.sticker.core.ui.adapter.StickerAdapter;
import app.photoeditor.sticker.core.layer.PaintConfig;
import valrirel.StickerUpdater;
import valrirel.StickerOperator;
import app.photoeditor.sticker.core.layer.LayerOperationListener;
import app.photoeditor.sticker.core.layer.impl.BitmapLayer;

public class StickerView2 extends View implements StickerOperator {

    public int mode;
    public StickerAdapter adapter;
    public boolean needsRedraw;
    public PaintConfig activeLayer;
    public boolean locked = false;
    public StickerUpdater updater;
    public int selectMode;
    public final PointF tmpPoint = new PointF();
    public final RectF tmpRect = new RectF();
    // 为 false 时 fallbackLayer 不参与点击选中
    public boolean selectable = true;
    public final List<Layer> layers = new ArrayList<>();
    public float layerRatio;
    public boolean hasSelection;
    public final Matrix tmpMatrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public final Matrix touchMatrix = new Matrix();
    @NonNull
    public PointF centerPoint = new PointF();
    public float startDistance = 0f;
    public float baseScale;
    public float startAngle = 0f;
    public int touchState = 0;
    public float lastX;
    public float lastY;
    @Nullable
    public FallbackLayer fallbackLayer;
    @Nullable
    public Layer currentLayer = findLayerAtTouch();
    public final Rect layoutRect = new Rect();
    public final Rect bounds = new Rect();
    public final List<PaintConfig> history = new ArrayList<>();
    public int historyIndex = -1;
    public int moveCount = 0;
    public float currentScale;
    public float startOffset;
    public final List<PaintConfig> removedItems = new ArrayList<>();
    @Nullable
    public LayerOperationListener layerListener;
    public GestureHandler gestureListener;
    @Nullable
    public BorderSticker decoratorLayer;
    public float minAllowedScale;
    public Bitmap originalImage;


    public final float getLayerRatio() {
        if (currentLayer == null) {
            return 0f;
        }
        return currentLayer.getScale(touchMatrix);
    }

    @NonNull
    public PointF getMidPoint(@Nullable MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            centerPoint.set(0, 0);
        } else {
            float x = (event.getX(0) + event.getX(1)) / 2;
            float y = (event.getY(0) + event.getY(1)) / 2;
            centerPoint.set(x, y);
        }
        return centerPoint;
    }

    @Override
    public void onLayerUpdated(Layer layer) {
        // Matches the layer's scale to the image matrix scale about its centre. For example, image
        // scale 2 and layer scale 0.5 give a post-scale of 4.
        float stickerScale = getScaleOf(getImageMatrix(), 0);
        PointF center = layer.getCenter();
        float layerScale = getScaleOf(layer.getMatrix(), 0);
        layer.getMatrix().postScale(stickerScale / layerScale, stickerScale / layerScale, center.x, center.y);
        updater.onUpdate(layer, layer.getMatrix());
    }

    @Override
    public void onStickerChanged() {
        if (layerListener != null) {
            layerListener.applyScale();
        }
    }

    public final int touchSlop;

    public boolean hasPendingRedraw() {
        return needsRedraw;
    }


    /**
     * Cuts off the redo tail before appending, so the new entry always ends up at historyIndex.
     * For example, with 5 entries and historyIndex 2, entries 4 and 3 are removed, then the new
     * one becomes entry 3. An index of -1 drops the whole list.
     */
    public final void pushHistory() {
        if (historyIndex == -1) {
            history.clear();
        } else if (historyIndex < history.size() - 1) {
            int i = history.size() - 1;
            while (i > historyIndex) {
                history.remove(i--);
            }
        }
        if (activeLayer != null) {
            history.add(activeLayer);
            historyIndex++;
            // Cleared so the same layer is never pushed twice. The counters and the adapter call
            // below still run when there was nothing to push.
            activeLayer = null;
            if (layerListener != null) {
                layerListener.invalidateLayers();
            }
        }

        currentScale = 0;
        startOffset = 0;
        moveCount = 0;
        adapter.removeItem(currentLayer, null, history);
    }

    public final void resetCurrentLayer() {
        currentLayer = null;
        if (hasSelection) {
            setSelectMode(0);
        } else {
            setSelectMode(2);
        }
    }

    @Override
    public void setLayoutInsets(int left, int top, int right, int bottom) {
        // Horizontal insets get one extra pixel on each side. getWidth and getHeight are read, so
        // this is only meaningful after layout.
        layoutRect.left = left + 1;
        layoutRect.top = top;
        layoutRect.right = getWidth() - right - 1;
        layoutRect.bottom = getHeight() - bottom;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
    }

    public final boolean isNear(PointF a, PointF b) {
        // The check is inclusive and per axis, so the tolerance forms a square, not a circle.
        return Math.abs(a.x - b.x) <= touchSlop && Math.abs(a.y - b.y) <= touchSlop;
    }

    public final boolean isBitmapSizeChanged(Bitmap first, Bitmap second) {
        // A null bitmap on either side counts as a size change.
        return first == null || second == null || first.getWidth() != second.getWidth()
                || first.getHeight() != second.getHeight();
    }

    @Override
    public BorderSticker addBitmap(Bitmap bitmap) {
        if (decoratorLayer == null) {
            BitmapLayer layer = new BitmapLayer(new LayerConfig(), originalImage);
            layer.getConfig().cacheKey = getBackgroundBitmapToCacheKey();
            layer.setMatrix(getImageMatrix());
            decoratorLayer = new BorderSticker(layer, new LayerConfig(), bitmap);
        } else {
            decoratorLayer.setBitmap(bitmap);
            decoratorLayer.setSelectedState(false);
        }
        // Reset first, because placeLayer only post-translates and would otherwise add to an old
        // offset.
        decoratorLayer.getMatrix().reset();
        placeLayer(decoratorLayer, 1);
        Rect rect = getStickerClipRect();
        if (rect.width() != 0) {
            // Fits the whole bitmap inside the clip rect, scaled about the view centre. For
            // example, an 800×600 rect and a 1600×900 bitmap give min(0.5, 0.667) = 0.5. A
            // zero-width rect skips scaling.
            float scale = Math.min(rect.width() * 1f / bitmap.getWidth(), rect.height() * 1f / bitmap.getHeight());
            decoratorLayer.getMatrix().postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        currentLayer = decoratorLayer;
        setSelectMode(1);
        invalidate();

        adapter.onUpdate(decoratorLayer);
        return decoratorLayer;
    }

    // position 为位标志：2/0x10 控制纵向位置，4/8 控制横向位置，其余居中
    public void placeLayer(@NonNull Layer layer, int position) {
        float viewWidth = getWidth(), viewHeight = getHeight();
        float bitmapWidth = layer.getWidth(), bitmapHeight = layer.getHeight();
        // Flag 2 beats 0x10 and flag 4 beats 8. For example, a 1000 px view and a 200 px layer
        // give dx 800, so left is 200 for flag 4, 600 for flag 8, and 400 otherwise.
        float dx = viewWidth - bitmapWidth, dy = viewHeight - bitmapHeight;
        final float top;
        if ((position & 2) > 0) {
            top = dy / 4;
        } else if ((position & 0x10) > 0) {
            top = dy * 3 / 4;
        } else {
            top = dy / 2;
        }
        final float left;
        if ((position & 4) > 0) {
            left = dx / 4;
        } else if ((position & 8) > 0) {
            left = dx * 3 / 4;
        } else {
            left = dx / 2;
        }
        layer.getMatrix().postTranslate(left, top);
    }

    @Nullable
    public Layer findLayerAtTouch() {
        if (currentLayer != null && containsPoint(currentLayer, lastX, lastY)) {
            return currentLayer;
        }
        if (selectable && fallbackLayer != null && containsPoint(fallbackLayer, lastX, lastY) && !fallbackLayer.isLocked) {
            return fallbackLayer;
        }
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).state != 3 && !layers.get(i).isHidden() && containsPoint(layers.get(i), lastX, lastY)) {
                return layers.get(i);
            }
        }
        return null;
    }

    // 位置在 touchSlop 范围内时吸附到目标点所在的轴
    public final boolean handleAxisDrag(MotionEvent event, float px, float py, float tx, float ty) {
        boolean alignX = Math.abs(px - tx) <= touchSlop;
        boolean alignY = Math.abs(py - ty) <= touchSlop;

        // Snapping to both axes wins over one axis, and Y wins over X. Entering a new snap state
        // re-bases lastX/lastY and savedMatrix at the snapped position, so later moves are
        // measured from there.
        if (alignX && alignY) {
            edgeState.y = ty;
            edgeState.x = tx;
            touchMatrix.postTranslate(tx - px, ty - py);
            if (edgeState.state != 3) {
                edgeState.state = 3;
                lastX = event.getX();
                lastY = event.getY();
                savedMatrix.set(touchMatrix);
            }
            return true;
        }

        if (alignY) {
            edgeState.y = ty;
            touchMatrix.postTranslate(0, ty - py);
            if (edgeState.state != 1) {
                edgeState.state = 1;
                lastX = event.getX();
                lastY = event.getY();
                savedMatrix.set(touchMatrix);
            }
            return true;
        }

        if (alignX) {
            edgeState.x = tx;
            touchMatrix.postTranslate(tx - px, 0);
            if (edgeState.state != 2) {
                edgeState.state = 2;
                lastX = event.getX();
                lastY = event.getY();
                savedMatrix.set(touchMatrix);
            }
            return true;
        }
        return false;
    }

    public final PointF getTouchPoint(MotionEvent event) {
        // currentLayer must be non-null. Its centre is used when the finger midpoint lies outside
        // it.
        PointF touchPoint = getMidPoint(event);
        if (containsPoint(currentLayer, touchPoint.x, touchPoint.y)) {
            return touchPoint;
        } else {
            return currentLayer.getCenter();
        }
    }

    public void handleTouchMove(@NonNull MotionEvent event) {
        switch (touchState) {
            case 1:
                if (currentLayer != null) {
                    // Each move starts again from the matrix saved at gesture start, so deltas
                    // never accumulate.
                    touchMatrix.set(savedMatrix);
                    onDrag(event);
                    if (updater != null) {
                        updater.onUpdate(currentLayer, touchMatrix);
                    }
                    if (layerListener != null) {
                        layerListener.selectItem(currentLayer);
                    }
                }
                break;
            case 2:
                if (currentLayer != null) {
                    float newDistance = getTouchDistance(event);
                    float newAngle = getTouchAngle(event);
                    // The smallest side may shrink to no less than 1.5 × baseScale pixels, capped
                    // at scale 1. For example, baseScale 30 on a 200×100 layer gives 45/100 =
                    // 0.45.
                    minAllowedScale = Math.min(1, baseScale * 3 / 2 / Math.min(currentLayer.getWidth(), currentLayer.getHeight()));
                    float initialScale = getMatrixSpan(savedMatrix);
                    // Spreading the fingers is always applied. Pinching in only applies while the
                    // gesture's start scale is above the floor.
                    if (newDistance > startDistance || initialScale > minAllowedScale) {
                        touchMatrix.set(savedMatrix);
                        float scale = newDistance / startDistance;
                        // 限制最小缩放比例，避免缩小到 0 后无法还原
                        scale = initialScale * scale < minAllowedScale ? minAllowedScale / initialScale : scale;
                        touchMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
                        touchMatrix.postRotate(newAngle - startAngle, centerPoint.x, centerPoint.y);
                        if (updater != null) {
                            updater.onUpdate(currentLayer, touchMatrix);
                        }
                    }
                }
                break;
            case 3:
                if (currentLayer != null && gestureListener != null) {
                    gestureListener.onGesture(this, event);
                }
                break;
        }
    }

}
