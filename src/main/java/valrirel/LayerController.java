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

// View that holds the editor's layers, their undo and redo history and the control points
// drawn around the current layer.
public class LayerController extends View implements StickerContainer {
    public final ValueAnimator animator = ValueAnimator.ofInt(0, animationDuration);
    public final Paint linePaint = new Paint();
    public final List<Layer> layers = new ArrayList<>();
    public final Matrix scaleMatrix = new Matrix();
    public final List<PaintConfig> history = new ArrayList<>();
    public int drawMode = 0;
    public int dragMode = 0;
    @Override
    public boolean redo() {
        // Redo only moves forward while a later entry exists. canRedo uses the same test so the
        // two always agree.
        if (historyIndex < history.size() - 1) {
            historyIndex++;
            replayHistory();
            return true;
        }
        return false;
    }

    public final List<ControlPoint> visiblePoints = new ArrayList<>(4);
    public StickerCallback callback;
    @Override
    public boolean undo() {
        // Index -1 means no history entry applies, so undo works down to -1, the starting value,
        // and stops there.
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
    @Override
    public boolean canRedo() {
        return historyIndex < history.size() - 1;
    }

    public ControlPoint deletePoint;
    public ControlPoint sizePoint;
    @Override
    public void toggleLock() {
        // Needs a non-null current layer. The updater and callback are told after the flag has
        // flipped.
        currentLayer.getSticker().locked = !currentLayer.getSticker().locked;
        if (updater != null) updater.updateIndex(currentLayer, indexOfItem(currentLayer));
        if (callback != null) callback.onLockToggled(currentLayer);
    }

    public Paint bitmapPaint2;
    @Override
    public void alignToLeft(Layer layer) {
        RectF rect = getDisplayRect();
        // Only the X scale is read and applied to both axes. Rebuilding from setTranslate drops
        // any rotation, skew or uneven scale the layer had.
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float transY = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        layer.getMatrix().setTranslate(rect.left, transY);
        // Scaling around (rect.left, transY) keeps that point fixed, so the scaled layer's left
        // edge stays on rect.left.
        layer.getMatrix().postScale(scale, scale, rect.left, transY);
        updater.updateMatrix(layer, layer.getMatrix());
    }

    public Drawable drawable;
    @Override
    public void alignToRight(Layer layer) {
        RectF rect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float transY = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        // Start x so the scaled right edge lands on rect.right. For example, right 1080, width 200
        // and scale 1.5 give x = 1080 - 300 = 780.
        float x = rect.right - layer.getWidth() * scale;
        layer.getMatrix().setTranslate(x, transY);
        // Scaling around (x, transY) keeps the left edge at x, so the scaled width ends exactly at
        // rect.right.
        layer.getMatrix().postScale(scale, scale, x, transY);
        updater.updateMatrix(layer, layer.getMatrix());
    }

    public boolean showHitArea = false;
    public int screenWidth;

    /**
     * Can run more than once: the green paint is only created while it is still null, and the
     * other values are simply recomputed.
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
        // Cleared before the null check, so with no current layer no control points are shown.
        visiblePoints.clear();
        if (currentLayer == null) return;
        switch (currentLayer.getType()) {
            case 0: {
                final Layer layer = currentLayer;
                if (layer.kind == 2) {
                    if (showDeletePoint) visiblePoints.add(deletePoint);
                    visiblePoints.add(topPoint);
                    // The same bottom point is shared with type 6 layers, which set state 0, so
                    // its state is set again each time before it is added.
                    bottomPoint.setState(2);
                    visiblePoints.add(bottomPoint);
                    if (showActionPoint) visiblePoints.add(actionPoint);
                    else if (showRotatePoint) visiblePoints.add(rotatePoint);
                } else if (layer.kind != 3) {
                    final int flag = layer.getSticker().flag;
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

    @Override
    @NonNull
    public StickerContainer insertLayer(@NonNull Layer layer, int index) {
        // Hidden layers are added but never become the current layer.
        if (!layer.isHidden()) currentLayer = layer;
        // An index equal to the size appends. Any index outside 0..size puts the layer first in
        // both the list and the adapter.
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
            // With no kind 3 layer, index stays -1, so the layer goes to position 0.
            layers.add(index + 1, layer);
            adapter.insertItem(layer, index + 1);
            return this;
        }
        layers.add(layer);
        adapter.insertItem(layer, 0);
        return this;
    }

    public ControlPoint leftPoint;
    @Override
    public void dispatchTouch(@NonNull MotionEvent event) {
        // Touches always go to the current layer, whatever point was touched.
        onTouchLayer(currentLayer, event);
    }

    public final boolean isTouchOnDrawable(float x, float y) {
        if (showHitArea) {
            // Hit testing only happens while showHitArea is set. Coordinates are truncated to int
            // before the bounds check.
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
    /**
     * Starts at -1, so nothing can be undone and canRedo is true as soon as history holds an
     * entry.
     */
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
     * Starts with a created layer rather than null. insertLayer replaces it only with a layer that
     * is not hidden.
     */
    public Layer currentLayer = createLayer();
}
