/*
 * Manages an ordered list of editor layers, keeps it in step with adapter and updater callbacks,
 * sets each layer's position and size through its transform matrix, and chooses which control
 * points surround the current layer. New layers enter through insertLayer, addLayer or placeLayer.
 * placeLayer also replaces any layer in watermark mode 3 instead of adding a second one, and puts
 * other new layers directly after it. Undo and redo move historyIndex through the history list and
 * replay it. Pinch scaling rebuilds tempMatrix from savedMatrix, centerPoint, startDistance and
 * startAngle, which hold the gesture's starting values.
 */
package valrirel;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import AppHolder.core.DeepLinkRouter.ActionKeys.EdgeGroup.EdgeState;
import AppHolder.core.DeepLinkRouter.ActionKeys.Adapters.Items.StickerAdapter;
import AppHolder.core.DeepLinkRouter.ActionKeys.Configs.PaintConfig;
import AppHolder.core.DeepLinkRouter.ActionKeys.Configs.StickerUpdater;
import AppHolder.core.DeepLinkRouter.ActionKeys.Configs.StickerContainer;
import AppHolder.core.DeepLinkRouter.ActionKeys.Configs.StickerCallback;
import AppHolder.core.DeepLinkRouter.Common.Items.DisplayUtils;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.GestureDetector;
import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.Random;
import app.camera.editor.sticker.listener.OnBoundsListener;
import app.camera.editor.sticker.view.ListUtils;
import app.camera.editor.sticker.view.touch.TouchState;

// View that holds the editor's layers, their undo and redo history and the control points
// drawn around the current layer.
public class LayerController extends View implements StickerContainer {
    public final ValueAnimator animator = ValueAnimator.ofInt(0, animationDuration);
    public final Paint linePaint = new Paint();
    public final List<Layer> layers = new ArrayList<>();
    public final Matrix scaleMatrix = new Matrix();
    /**
     * Entries up to and including historyIndex count as applied. The index starts at -1, meaning
     * no entry is applied.
     */
    public final List<PaintConfig> history = new ArrayList<>();
    public int drawMode = 0;
    public int dragMode = 0;
    /**
     * Steps forward only when a later entry exists. With 3 entries and historyIndex 1, the index
     * goes to 2 and the method returns true. A second call then returns false without replaying.
     */
    @Override
    public boolean redo() {
        if (historyIndex < history.size() - 1) {
            historyIndex++;
            replayHistory();
            return true;
        }
        return false;
    }

    /**
     * Rebuilt from scratch by updateVisiblePoints. The 4 is only the initial capacity, not a
     * limit.
     */
    public final List<ControlPoint> visiblePoints = new ArrayList<>(4);
    public StickerCallback callback;
    /**
     * The index can go down to -1, so undoing from 0 replays with no entry applied. Once the index
     * is -1, further calls return false and do not replay.
     */
    @Override
    public boolean undo() {
        if (historyIndex >= 0) {
            historyIndex--;
            replayHistory();
            return true;
        }
        return false;
    }

    public StickerUpdater updater;
    public ControlPoint flipButton;
    public StickerAdapter adapter;
    public boolean enabled = true;
    /**
     * Uses the same test as redo, so it reports true exactly when redo would advance.
     */
    @Override
    public boolean canRedo() {
        return historyIndex < history.size() - 1;
    }

    public ControlPoint deletePoint;
    public ControlPoint sizePoint;
    /**
     * Expects currentLayer to be non-null. The lock flag is flipped before the updater is told the
     * layer's index, so listeners see the new state.
     */
    @Override
    public void toggleLock() {
        currentLayer.getSticker().locked = !currentLayer.getSticker().locked;
        if (updater != null) updater.updateIndex(currentLayer, indexOfItem(currentLayer));
        if (callback != null) callback.onLockToggled(currentLayer);
    }

    public Paint bitmapPaint2;
    /**
     * Rebuilds the matrix from only its X scale and Y translation. Scaling about (rect.left,
     * transY) after the translation keeps that point fixed, so the layer's top-left corner sits on
     * the display rect's left edge at the same height.
     */
    @Override
    public void alignToLeft(Layer layer) {
        RectF rect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float transY = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        layer.getMatrix().setTranslate(rect.left, transY);
        layer.getMatrix().postScale(scale, scale, rect.left, transY);
        updater.updateMatrix(layer, layer.getMatrix());
    }

    public Drawable drawable;
    @Override
    public void alignToRight(Layer layer) {
        RectF rect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float transY = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        float x = rect.right - layer.getWidth() * scale;
        layer.getMatrix().setTranslate(x, transY);
        layer.getMatrix().postScale(scale, scale, x, transY);
        updater.updateMatrix(layer, layer.getMatrix());
    }

    public boolean showHitArea = false;
    public int screenWidth;

    /**
     * Converts the 2 dp stroke and 20 dp offsets to pixels for the current screen density.
     * minScale is overwritten later by scaleLayer. bitmapPaint2 is created only once, so repeated
     * calls keep the same paint.
     */
    public final void initDimensions() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        strokeWidth = DisplayUtils.dpToPx(getContext(), 2.0F);
        offsetX = DisplayUtils.dpToPx(getContext(), 20.0F);
        offsetY = DisplayUtils.dpToPx(getContext(), 20.0F);
        minScale = getResources().getDimension(R.dimen.cb);
        maxScale = getResources().getDimension(R.dimen.c9);
        scaleMatrix.setScale(2f, 2f);
        if (bitmapPaint2 == null) {
            bitmapPaint2 = new Paint();
            bitmapPaint2.setColor(Color.GREEN);
        }
    }

    public final void syncMatrix(Layer layer) {
        if (updater != null) updater.updateMatrix(layer, layer.getMatrix());
    }

    // Picks the control points shown around the current layer from its type, its kind and the drag mode.
    public final void updateVisiblePoints() {
        // Clearing first keeps repeated calls from stacking duplicate points. With no current
        // layer, the list stays empty.
        visiblePoints.clear();
        if (currentLayer == null) return;
        switch (currentLayer.getType()) {
            case 0: {
                final Layer layer = currentLayer;
                // bottomPoint's state is set here and again in case 6, because the same point
                // object is shared by both layouts.
                if (layer.kind == 2) {
                    if (showDeletePoint) visiblePoints.add(deletePoint);
                    visiblePoints.add(topPoint);
                    bottomPoint.setState(2);
                    visiblePoints.add(bottomPoint);
                    if (showActionPoint) visiblePoints.add(actionPoint);
                    else if (showRotatePoint) visiblePoints.add(rotatePoint);
                } else if (layer.kind != 3) {
                    final int flag = layer.getSticker().flag;
                    // In this branch, drag mode 1 and the fallback give the same points. The
                    // cancel-only layout applies only when both the sticker kind and
                    // edgeState.kind are 1.
                    if (flag == 1 || flag == 60003) {
                        if (dragMode == 1) {
                            if (showDeletePoint) visiblePoints.add(deletePoint);
                            visiblePoints.add(topPoint);
                            visiblePoints.add(leftPoint);
                            visiblePoints.add(cancelPoint);
                        } else if (dragMode == 2) {
                            visiblePoints.add(topPoint);
                            visiblePoints.add(leftPoint);
                            visiblePoints.add(flipButton);
                            visiblePoints.add(sizePoint);
                        } else if (currentLayer.getSticker().kind == 1 && edgeState.kind == 1) {
                            visiblePoints.add(cancelPoint);
                        } else {
                            if (showDeletePoint) visiblePoints.add(deletePoint);
                            visiblePoints.add(topPoint);
                            visiblePoints.add(leftPoint);
                            visiblePoints.add(cancelPoint);
                        }
                    } else if (dragMode == 2) {
                        visiblePoints.add(topPoint);
                        visiblePoints.add(leftPoint);
                        visiblePoints.add(flipButton);
                        visiblePoints.add(sizePoint);
                    } else {
                        if (showDeletePoint) visiblePoints.add(deletePoint);
                        visiblePoints.add(topPoint);
                        visiblePoints.add(leftPoint);
                        // Both arms add actionPoint when it is enabled. Only the non-1 mode can
                        // fall back to rotatePoint.
                        if (dragMode == 1) {
                            if (showActionPoint) visiblePoints.add(actionPoint);
                        } else {
                            if (showActionPoint) visiblePoints.add(actionPoint);
                            else if (showRotatePoint) visiblePoints.add(rotatePoint);
                        }
                    }
                }
                break;
            }
            case 4: {
                if (drawMode == 2) {
                    visiblePoints.add(deletePoint);
                    visiblePoints.add(topPoint);
                }
                break;
            }
            case 6: {
                // Kind 4 gets no bottom point, and a hidden layer gets no top point. So a hidden
                // kind-4 layer shows none.
                if (currentLayer.kind != 4) {
                    bottomPoint.setState(0);
                    visiblePoints.add(bottomPoint);
                }
                if (!currentLayer.isHidden()) visiblePoints.add(topPoint);
                break;
            }
            default: {
                if (showDeletePoint) visiblePoints.add(deletePoint);
                visiblePoints.add(topPoint);
                visiblePoints.add(bottomPoint);
                if (showActionPoint) visiblePoints.add(actionPoint);
                else if (showRotatePoint) visiblePoints.add(rotatePoint);
                break;
            }
        }
    }

    /**
     * An index outside 0..size falls back to 0. With 3 layers, index 3 appends at the end but
     * index 5 inserts at the front. The adapter always receives the index actually used. A hidden
     * layer is added but does not become current.
     */
    @Override
    @NonNull
    public StickerContainer insertLayer(@NonNull Layer layer, int index) {
        if (!layer.isHidden()) currentLayer = layer;
        if (index >= 0 && index <= layers.size()) {
            layers.add(index, layer);
            adapter.insertItem(layer, index);
        } else {
            layers.add(0, layer);
            adapter.insertItem(layer, 0);
        }
        setSelectMode(1);
        return this;
    }

    // With isBgm set, the layer goes right after the first layer of kind 3, or first if there is none.
    @NonNull
    public LayerController addLayer(@NonNull Layer layer, boolean isBgm) {
        int index = -1;
        if (isBgm) {
            for (int i = 0; i < layers.size(); i++) {
                if (layers.get(i).kind == 3) {
                    index = i;
                    break;
                }
            }
            // When no kind-3 layer exists, index stays -1, so index + 1 puts the layer at position
            // 0.
            layers.add(index + 1, layer);
            adapter.insertItem(layer, index + 1);
            return this;
        }
        layers.add(layer);
        // The adapter gets the same position as the list, so the two stay aligned.
        adapter.insertItem(layer, layers.size() - 1);
        return this;
    }

    public ControlPoint leftPoint;
    @Override
    public void dispatchTouch(@NonNull MotionEvent event) {
        onTouchLayer(currentLayer, event);
    }

    /**
     * Returns false unless the hit area is enabled and a drawable is set. Coordinates are
     * truncated to int before the bounds test.
     */
    public final boolean isTouchOnDrawable(float x, float y) {
        if (showHitArea) {
            if (drawable != null && drawable.getBounds().contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    public ControlPoint cancelPoint;
    public int strokeWidth;
    public ControlPoint topPoint;
    public ControlPoint bottomPoint;
    public int historyIndex = -1;
    public float scaleFactor;
    public float minScale;
    public float maxScale;
    public ControlPoint rotatePoint;
    public ControlPoint actionPoint;
    public EdgeState edgeState = new EdgeState();
    public boolean isMoving = false;
    public int offsetX;
    public int offsetY;
    public boolean showRotatePoint = true;
    public boolean showDeletePoint = true;
    public boolean showActionPoint = false;
    /**
     * Field initializers like this and activeLayer run in declaration order during construction,
     * before any constructor body.
     */
    public Layer currentLayer = createLayer();

    private static final int FLAG_ADD_DEFAULT = 1;               //缺省加入
    /**
     * Equals 32. placeLayer tests it as a bit, so it can be combined with other flag bits.
     */
    private static final int FLAG_ADD_RANDOM = 1 << 5;           //随机位置加入

    public Paint paint;
    public StickerCallback editController;
    public float dragScale;
    public BorderSticker borderSticker;
    public float zoomBase;
    public boolean flipped;
    public Layer lastLayer;
    public OnBoundsListener boundsListener;
    public BitmapSticker bitmapSticker;
    public StickerOverlay overlay;
    public StickerOverlay secondOverlay;
    public ListUtils stickerUpdater;
    public TouchHandler touchHandler;
    public StickerAdapter stickerAdapter;
    public GestureDetector gestureDetector;
    public TouchState gestureState;
    public final PointF mappedPoint = new PointF();
    public boolean canDrag = true;
    public boolean multiSelect = false;
    public final Matrix savedMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    public final Paint maskPaint = new Paint();
    public final float[] srcPoints = new float[2];
    public final float[] dstPoints = new float[2];
    public PointF centerPoint = new PointF();
    public float startDistance = 0;
    public float startAngle = 0;
    public Layer activeLayer = getInitialLayer();
    public int touchMode = 0;
    public boolean borderVisible;

    @Override
    public void fitToView(Layer layer) {
        RectF screenRect = getDisplayRect();
        layer.getMatrix().reset();
        float w = screenRect.width();
        float h = screenRect.height();
        float scaledHeight = layer.getHeight();
        float scale = w / layer.getWidth();
        layer.getMatrix().postScale(scale, scale);
        layer.getMatrix().postTranslate(screenRect.left, screenRect.top);
        layer.getMatrix().postTranslate(0, h - scale * scaledHeight);
        stickerUpdater.onMatrixChanged(layer, layer.getMatrix());
    }

    public void placeLayer(@NonNull Layer layer, int flag, float zoomLevel) {
        if ((flag & FLAG_ADD_RANDOM) > 0) {
            Rect clipRectR = getStickerClipRect();//随机模式就在画布显示区域添加（不考虑是否旋转过）
            // A zero-width clip rect leaves the matrix untouched in random mode.
            if (0 != clipRectR.width()) {
                // Gives a value from 0 to 99 that sets both the size and the column.
                final int randomX = new Random().nextInt(100);
                float randomWidth = 0;
                // The target size runs from 40% to just under 60% of the clip rect's longer side.
                // For a 1000x600 rect and randomX 50, it is 400 + 100 = 500.
                if (clipRectR.height() > clipRectR.width()) {
                    randomWidth = clipRectR.height() * 0.4f
                            + clipRectR.height() * 0.20000002f * randomX / 100;
                } else {
                    randomWidth = clipRectR.width() * 0.4f
                            + clipRectR.width() * 0.20000002f * randomX / 100;
                }
                // Fits the layer inside a square of that size. A 250x100 layer at 500 gets ratio
                // min(2, 5) = 2.
                float ratio = Math.min(randomWidth / layer.getWidth(), randomWidth / layer.getHeight());
                // Chooses a column centred at one third, one half or two thirds of the width.
                // randomX 50 picks 2, giving transX = left + 666.67 - 250.
                int randomPosition = randomX % 3;
                float transX = 0;
                layer.getMatrix().postScale(ratio, ratio, 0, 0);
                switch (randomPosition) {
                    case 0:
                        transX = clipRectR.left + clipRectR.width() / 3.0f
                                - layer.getWidth() * ratio / 2.0f;
                        break;
                    case 1:
                        transX = clipRectR.left + clipRectR.width() / 2.0f
                                - layer.getWidth() * ratio / 2.0f;
                        break;
                    case 2:
                        transX = clipRectR.left + clipRectR.width() * 2.0f / 3.0f
                                - layer.getWidth() * ratio / 2.0f;
                        break;
                    default:
                        break;
                }
                // Bottom-aligns the scaled layer to the clip rect. In the example this is top +
                // 600 - 200.
                float transY = clipRectR.top + clipRectR.height() - layer.getHeight() * ratio;
                layer.getMatrix().postTranslate(transX, transY);
            }
        } else {//根据指定flag调整大小
            this.prepareLayer(layer, flag);
            float zoom = 0;
            if (layer.wmLayerMode == 1) {
                zoom = Math.min(getResources().getDimension(R.dimen.cj) / layer.getWidth(),
                        getResources().getDimension(R.dimen.cj) / layer.getHeight());
            } else {
                zoom = Math.min(getResources().getDimension(R.dimen.g3) / layer.getWidth(),
                        getResources().getDimension(R.dimen.g3) / layer.getHeight());
            }

            // A non-zero zoomLevel overrides the fitted zoom. Passing 0 keeps the fit.
            if (zoomLevel != 0) {
                zoom = zoomLevel;
            }
            // Scales about the view centre, so the layer grows or shrinks around that point rather
            // than the origin.
            layer.getMatrix().postScale(
                    zoom,
                    zoom,
                    getWidth() / 2.0f,
                    getHeight() / 2.0f);
        }
        // Fixed layers are added without becoming the active layer.
        if (!layer.isFixed()) {
            activeLayer = layer;
        }

        setSelectMode(1);

        Layer watermarkLayer = null;
        boolean watermarkLayerFound = false;
        int watermarkLayerIndex = 0;
        //检查stickerview中是否已有水印贴纸
        for (int i = 0; i < layers.size(); i++) {
            Layer tempLayerTemp = layers.get(i);
            if (tempLayerTemp.wmLayerMode == 3) {
                watermarkLayer = tempLayerTemp;
                watermarkLayerFound = true;
                watermarkLayerIndex = i;
                break;
            }
        }
        //如果新贴纸是水印贴纸 && stickerview中已有水印贴纸，则用新的替换旧的，
        if (layer.wmLayerMode == 3) {
            // The old watermark's listener is notified before removal, and the new one takes its
            // exact index, so the order of other layers is unchanged.
            if (watermarkLayerFound) {
                if (null != stickerUpdater) {
                    stickerUpdater.onRemoved(watermarkLayer, watermarkLayerIndex);
                }
                layers.remove(watermarkLayer);
                layers.add(watermarkLayerIndex, layer);
                stickerAdapter.insertAt(layer, watermarkLayerIndex);
            } else {
                insertItem(layer);
            }
            // Set only for watermark layers. Other placements leave it pointing at the last
            // watermark.
            lastLayer = layer;//水印贴纸单独保存
        } else {
            // With a watermark present, each new normal layer goes directly after it. Later
            // additions therefore come before earlier ones in the list.
            if (watermarkLayerFound) {
                layers.add(watermarkLayerIndex + 1, layer);
                stickerAdapter.insertAt(layer, watermarkLayerIndex + 1);
            } else {
                insertItem(layer);//没有水印贴纸
            }
        }

        if (editController != null) {
            editController.onStickerAdded(layer);
        }
        invalidate();
    }

    @NonNull
    public PointF getMappedCenter() {
        if (activeLayer == null) {
            mappedPoint.set(0, 0);
            return mappedPoint;
        }
        activeLayer.getCenterPoint(mappedPoint);
        srcPoints[0] = mappedPoint.x;
        srcPoints[1] = mappedPoint.y;
        tempMatrix.mapPoints(dstPoints, srcPoints);
        mappedPoint.set(dstPoints[0], dstPoints[1]);
        return mappedPoint;
    }

    @Override
    public void refreshView() {
        updateStickers();
        invalidate();
    }

    public void scaleLayer(@Nullable Layer layer, @NonNull MotionEvent event) {
        if (null == layer) {
            return;
        }
        float newDistance = calculateDistance(centerPoint.x, centerPoint.y, event.getX(), event.getY());
        float newRotation = calculateRotation(centerPoint.x, centerPoint.y, event.getX(), event.getY());
        float maxWidth;
        maxWidth = zoomBase * 3 / 2;
        // The floor lets the shorter side shrink to 1.5 times zoomBase, but never asks for more
        // than scale 1. For example, zoomBase 200 and a 600x400 layer give min(1, 300/400) = 0.75.
        minScale = Math.min(1.0f, maxWidth / Math.min(layer.getWidth(), layer.getHeight()));//基线只适配宽高中最短边
        float distanceScale = getMatrixScale(savedMatrix);
        // While the layer is at or below the floor, only an outward pinch is handled. Pinching
        // further in changes nothing.
        if (newDistance > startDistance || distanceScale > minScale) {
            // Starting from savedMatrix makes each step relative to the gesture's start, so
            // repeated moves do not compound.
            tempMatrix.set(savedMatrix);
            float scale = newDistance / startDistance;
            // Clamps to the floor. With current scale 1, floor 0.75 and a distance ratio of 0.5,
            // scale becomes 0.75.
            if (distanceScale * scale < minScale) {
                scale = minScale / distanceScale;
            }
            tempMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
            // Rotates by the change in angle since the gesture began, about the same centre as the
            // scale.
            tempMatrix.postRotate(newRotation - startAngle, centerPoint.x, centerPoint.y);
            checkAllStickers();
            if (stickerUpdater != null) {
                // Reports tempMatrix for activeLayer, which is the layer whose matrix drives
                // getMappedCenter.
                stickerUpdater.onMatrixChanged(activeLayer, tempMatrix);
            }
        }
    }

    @Override
    public void moveUp() {
        // Finds the layer by identity. If it is absent (index -1) or already first (index 0),
        // nothing moves.
        int zIndex = -1;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) == activeLayer) {
                zIndex = i;
                break;
            }
        }
        if (zIndex <= 0) {
            return;
        }
        Collections.swap(layers, zIndex, zIndex - 1);
        // The adapter is swapped in step so its order keeps matching the list.
        stickerAdapter.swapItems(zIndex, zIndex - 1);
        invalidate();
    }

    public final Layer findLayerById(int id) {
        // Searched in a fixed order: border sticker, bitmap sticker, then each layer with its
        // template right after it. When ids repeat, the earliest match wins. Returns null if
        // nothing matches.
        if (borderSticker != null && borderSticker.getId() == id) {
            return borderSticker;
        }
        if (bitmapSticker != null && bitmapSticker.getId() == id) {
            return bitmapSticker;
        }
        //查找用户添加的贴纸
        for (Layer layer : layers) {
            if (layer.getId() == id) {
                return layer;
            }
            if (layer instanceof ImageSticker) {
                Layer template = ((ImageSticker) layer).getTemplate();
                if (template != null && template.getId() == id) {
                    return template;
                }
            }
        }
        return null;
    }

    @Override
    public void removeSelected() {
        // Clears the selection first, then removes the first layer in watermark mode 3.
        selectItem(null);
        int zIndex = -1;
        for (int i = 0; i < layers.size(); i++) {
            Layer layerTemp = layers.get(i);
            if (layerTemp.wmLayerMode == 3) {
                zIndex = i;
                // Breaking right after removal stops the loop before it reads the shifted list.
                // The listener receives the index the layer had before removal.
                layers.remove(layerTemp);
                if (null != stickerUpdater) {
                    stickerUpdater.onRemoved(layerTemp, zIndex);
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public BorderSticker addSticker(ImageSticker created, Bitmap bitmap) {
        // Returns null when either argument is missing. activeLayer changes only when a bitmap is
        // given.
        if (created == null) {
            return null;
        }
        if (bitmap != null) {
            BorderSticker borderSticker = created.createBorderSticker(bitmap);
            activeLayer =  borderSticker;
            prepareLayer(activeLayer, FLAG_ADD_DEFAULT);
            Rect clipRectR = getStickerClipRect();
            if (0 != clipRectR.width()) {
                // Scales so the whole bitmap fits the clip rect. A 2160x1080 bitmap in a 1080x1080
                // rect gets min(0.5, 1) = 0.5, applied about the view centre.
                float maxWidth = (float) clipRectR.width() * 1.0f / bitmap.getWidth();
                float maxHeight = (float) clipRectR.height() * 1.0f / bitmap.getHeight();
                float zoomLevel = Math.min(maxWidth, maxHeight);
                borderSticker.getMatrix().postScale(
                        zoomLevel,
                        zoomLevel,
                        getWidth() / 2.0f,
                        getHeight() / 2.0f);
            }
            invalidate();
            // The adapter is told after the matrix is set, so it sees the final transform.
            stickerAdapter.onStickerCreated(created, borderSticker);
            return borderSticker;
        }
        return null;
    }

    public final void init() {
        // A bounds listener is passed on only if it was set before this call. One assigned later
        // does not reach this handler.
        TouchHandler handler = touchHandler = new TouchHandler(this);
        OnBoundsListener listener = boundsListener;
        if (listener != null) {
            handler.setBoundsListener(listener);
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-65536);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bl));
        gestureState = new TouchState();
        //遮罩画笔：SRC_OUT 模式，只保留目标区域之外的内容
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }
}
