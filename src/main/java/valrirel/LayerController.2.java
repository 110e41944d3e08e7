package valrirel;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.camera.editor.sticker.adapter.layer.StickerAdapter;
import app.camera.editor.sticker.listener.OnBoundsListener;
import app.camera.editor.sticker.view.ListUtils;
import app.camera.editor.sticker.view.StickerCallback;
import app.camera.editor.sticker.view.StickerContainer;
import app.camera.editor.sticker.view.touch.TouchState;

public class LayerController extends View implements StickerContainer {
    private static final int FLAG_ADD_DEFAULT = 1;               //缺省加入
    private static final int FLAG_ADD_RANDOM = 1 << 5;           //随机位置加入

    public Paint paint;
    public StickerCallback editController;
    public float dragScale;
    public BorderSticker borderSticker;
    public float zoomBase;
    public boolean flipped;
    public float minScale;
    public Layer lastLayer;
    public OnBoundsListener boundsListener;
    public BitmapSticker bitmapSticker;
    public StickerOverlay overlay;
    public float maxScale;
    public StickerOverlay secondOverlay;
    public ListUtils stickerUpdater;
    public TouchHandler touchHandler;
    public StickerAdapter stickerAdapter;
    public GestureDetector gestureDetector;
    public final PointF mappedPoint = new PointF();
    public boolean canDrag = true;
    public final List<Layer> layers = new ArrayList<>();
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
        // Scales the layer to the display width and pins its bottom edge to the display bottom.
        // For a 1080x1920 rect and a 540x300 layer: scale 2, scaled height 600, y offset top +
        // 1320.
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
            // If the clip rect has zero width, the layer keeps its matrix unscaled and
            // untranslated.
            if (0 != clipRectR.width()) {
                final int randomX = new Random().nextInt(100);
                float randomWidth = 0;
                if (clipRectR.height() > clipRectR.width()) {
                    randomWidth = clipRectR.height() * 0.4f
                            + clipRectR.height() * 0.20000002f * randomX / 100;
                } else {
                    randomWidth = clipRectR.width() * 0.4f
                            + clipRectR.width() * 0.20000002f * randomX / 100;
                }
                // The target size is 40% to 60% of the clip rect's longer side, and the layer's
                // longer side is fitted to it. For a 1000x600 clip, randomX 50 and a 200x100
                // layer: width 500, ratio min(2.5, 5) = 2.5.
                float ratio = Math.min(randomWidth / layer.getWidth(), randomWidth / layer.getHeight());
                // The same random draw also picks the horizontal centre at 1/3, 1/2 or 2/3 of the
                // clip width.
                int randomPosition = randomX % 3;
                float transX = 0;
                // Scaling about the origin before translating lets the offsets below use the
                // scaled size directly.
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
                // Bottom-aligns the scaled layer in the clip rect.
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

            // A non-zero zoomLevel overrides the size fitted from the dimension resource.
            if (zoomLevel != 0) {
                zoom = zoomLevel;
            }
            layer.getMatrix().postScale(
                    zoom,
                    zoom,
                    getWidth() / 2.0f,
                    getHeight() / 2.0f);
        }
        // Fixed layers are added but never become the active layer.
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
            // The replacement keeps the old watermark's index, so stacking order is unchanged.
            // onRemoved gets the old index before the list changes.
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
            lastLayer = layer;//水印贴纸单独保存
        } else {
            // Other layers go directly after the watermark so it keeps its index.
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
        // Returns the shared mappedPoint, which the next call overwrites.
        if (activeLayer == null) {
            mappedPoint.set(0, 0);
            return mappedPoint;
        }
        activeLayer.getCenterPoint(mappedPoint);
        srcPoints[0] = mappedPoint.x;
        srcPoints[1] = mappedPoint.y;
        // Maps through tempMatrix, the in-progress gesture matrix, not the layer's own matrix.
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
        // Expects centerPoint, startDistance and startAngle to be recorded when the gesture
        // starts.
        float newDistance = calculateDistance(centerPoint.x, centerPoint.y, event.getX(), event.getY());
        float newRotation = calculateRotation(centerPoint.x, centerPoint.y, event.getX(), event.getY());
        float maxWidth;
        maxWidth = zoomBase * 3 / 2;
        // minScale is never above 1. With zoomBase 200 and a 600x400 layer: 300 / 400 = 0.75.
        minScale = Math.min(1.0f, maxWidth / Math.min(layer.getWidth(), layer.getHeight()));//基线只适配宽高中最短边
        float distanceScale = getMatrixScale(savedMatrix);
        // The pinch is applied while spreading, or while the saved scale is above minScale, so a
        // layer already at the minimum ignores further pinching in.
        if (newDistance > startDistance || distanceScale > minScale) {
            // Rebuilt from savedMatrix on every event, so each move is relative to the gesture
            // start and does not accumulate.
            tempMatrix.set(savedMatrix);
            float scale = newDistance / startDistance;
            // Clamps the total scale so it never drops below minScale.
            if (distanceScale * scale < minScale) {
                scale = minScale / distanceScale;
            }
            tempMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
            tempMatrix.postRotate(newRotation - startAngle, centerPoint.x, centerPoint.y);
            checkAllStickers();
            if (stickerUpdater != null) {
                stickerUpdater.onMatrixChanged(activeLayer, tempMatrix);
            }
        }
    }

    @Override
    public void moveUp() {
        int zIndex = -1;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) == activeLayer) {
                zIndex = i;
                break;
            }
        }
        // Covers both "not found" (-1) and "already at index 0".
        if (zIndex <= 0) {
            return;
        }
        Collections.swap(layers, zIndex, zIndex - 1);
        // The adapter is swapped with the same indices to stay in step with layers.
        stickerAdapter.swapItems(zIndex, zIndex - 1);
        invalidate();
    }

    public final Layer findLayerById(int id) {
        // The border and bitmap stickers are checked first, so they win if an id is also used in
        // layers.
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
            // Templates of ImageSticker layers are searched too. Returns null if nothing matches.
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
        selectItem(null);
        int zIndex = -1;
        for (int i = 0; i < layers.size(); i++) {
            Layer layerTemp = layers.get(i);
            if (layerTemp.wmLayerMode == 3) {
                zIndex = i;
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
        if (created == null) {
            return null;
        }
        // A null created or null bitmap returns null without changing state.
        if (bitmap != null) {
            BorderSticker borderSticker = created.createBorderSticker(bitmap);
            activeLayer =  borderSticker;
            prepareLayer(activeLayer, FLAG_ADD_DEFAULT);
            Rect clipRectR = getStickerClipRect();
            if (0 != clipRectR.width()) {
                // Fits the whole bitmap inside the clip rect, scaling about the view centre. For
                // an 800x600 clip and a 1600x900 bitmap: min(0.5, 0.667) = 0.5.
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
            // The border sticker is made active but not added to layers here.
            stickerAdapter.onStickerCreated(created, borderSticker);
            return borderSticker;
        }
        return null;
    }

    public final void init() {
        TouchHandler handler = touchHandler = new TouchHandler(this);
        // The bounds listener reaches the touch handler only if it was set before init.
        OnBoundsListener listener = boundsListener;
        if (listener != null) {
            handler.setBoundsListener(listener);
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Opaque red in ARGB.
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
