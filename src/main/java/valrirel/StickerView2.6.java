package valrirel;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import AppHolder.Modules.DeepLinkRouter.ActionKeys.Elements.ElementAdapters.StickerAdapter;
import AppHolder.Modules.DeepLinkRouter.ActionKeys.Configs.SizeConfig;
import AppHolder.Modules.DeepLinkRouter.ActionKeys.Configs.StickerOperator;

public class StickerView2 extends View implements StickerOperator {
    public final List<Layer> layers = new ArrayList<>();
    public final RectF layerRect = new RectF();
    public final Matrix savedMatrix = new Matrix();
    public final Matrix currentMatrix = new Matrix();
    public Layer selectedLayer = defaultLayer();
    public int dragIndex = 0;
    public final int touchSlop;
    public int selectedIndex = -1;
    public StickerAdapter adapter;
    public BorderSticker borderSticker;
    public boolean topLeftHalf;
    public int viewMode = 1;
    public String currentText;
    public float scaleFactor;
    public int touchCount;
    public float downY;
    public float downX;
    public boolean locked;
    public int maxElements = 0;
    public CropOverlay cropOverlay;
    public ControlPoint controlPoint;
    public final LinkedList<ElementInfo> elements = new LinkedList<>();
    public float dimFactor;

    public final void checkAllStickers() {
        for (int i = 0; i < elements.size(); i++) {
            // Stops at the first element for which checkElement returns true.
            boolean ret = checkElement(elements.get(i));
            if (ret) {
                break;
            }
        }
    }

    @Override
    public void bringForward() {
        int index = -1;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) == selectedLayer) {
                index = i;
                break;
            }
        }
        // Nothing happens if the selected layer is not in the list or is already last.
        if (index < 0 || index == layers.size() - 1) {
            return;
        }
        // The list and the adapter are swapped together so their indices stay in step.
        Collections.swap(layers, index, index + 1);
        adapter.swapItems(index, index + 1);
        invalidate();
    }

    public final boolean handleCenterDrag(MotionEvent event, float x, float y) {
        return handleAxisDrag(event, x, y, getWidth() / 2f, getHeight() / 2f);
    }

    // Snaps the selected layer to the display edges that lie within the touch slop;
    // the edge mode codes are 4..7 for single sides and 8..11 for corners.
    public final boolean handleEdgeDrag(MotionEvent event) {
        boolean handled = false;
        RectF bounds = getDisplayRect();
        if (bounds == null) {
            // Without display bounds the event still counts as consumed, but nothing is snapped.
            return true;
        }
        selectedLayer.getBounds(currentMatrix, layerRect);
        float dx1 = 0;
        float dy1 = 0;
        float dx2 = 0;
        float dy2 = 0;
        boolean left = false, top = false, right = false, bottom = false;
        boolean topLeftCorner = false;
        boolean topRightCorner = false;
        boolean bottomRightCorner = false;
        boolean bottomLeftCorner = false;
        float dx = bounds.left - layerRect.left;
        if (Math.abs(dx) <= touchSlop) {
            dx1 = dx;
            left = true;
        }
        float dx3 = bounds.right - layerRect.right;
        if (Math.abs(dx3) <= touchSlop) {
            dx2 = dx3;
            right = true;
        }
        float dy = bounds.top - layerRect.top;
        if (Math.abs(dy) <= touchSlop) {
            dy1 = dy;
            top = true;
        }
        float dy3 = bounds.bottom - layerRect.bottom;
        if (Math.abs(dy3) <= touchSlop) {
            dy2 = dy3;
            bottom = true;
        }
        // Left is tested first, so a layer touching both top and bottom snaps to the bottom-left
        // corner, and one touching left and right counts as a left snap.
        if (left) {
            if (bottom) {
                bottomLeftCorner = true;
            } else if (top) {
                topLeftCorner = true;
            }
        } else if (top) {
            if (right) {
                topRightCorner = true;
            }
        } else if (right) {
            if (bottom) {
                bottomRightCorner = true;
            }
        }
        if (bottomLeftCorner) {
            handled = true;
            edgeState.left = bounds.left;
            edgeState.bottom = bounds.bottom;
            // Translating by the gaps puts the layer edges exactly on the display edges; e.g.
            // bounds.left 0 and layer left 6 give dx1 -6.
            currentMatrix.postTranslate(dx1, dy2);
            // The touch origin and saved matrix reset only when the snap mode changes, so later
            // moves in the same mode are measured from the snap point.
            if (edgeState.mode != 9) {
                edgeState.mode = 9;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (topLeftCorner) {
            handled = true;
            edgeState.left = bounds.left;
            edgeState.top = bounds.top;
            currentMatrix.postTranslate(dx1, dy1);
            if (edgeState.mode != 8) {
                edgeState.mode = 8;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (topRightCorner) {
            handled = true;
            edgeState.right = bounds.right;
            edgeState.top = bounds.top;
            currentMatrix.postTranslate(dx2, dy1);
            if (edgeState.mode != 10) {
                edgeState.mode = 10;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (bottomRightCorner) {
            handled = true;
            edgeState.right = bounds.right;
            edgeState.bottom = bounds.bottom;
            currentMatrix.postTranslate(dx2, dy2);
            if (edgeState.mode != 11) {
                edgeState.mode = 11;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (left) {
            handled = true;
            edgeState.left = bounds.left;
            currentMatrix.postTranslate(dx1, 0);
            if (edgeState.mode != 4) {
                edgeState.mode = 4;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (right) {
            handled = true;
            currentMatrix.postTranslate(dx2, 0);
            edgeState.right = bounds.right;
            if (edgeState.mode != 6) {
                edgeState.mode = 6;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (top) {
            handled = true;
            currentMatrix.postTranslate(0, dy1);
            edgeState.top = bounds.top;
            if (edgeState.mode != 5) {
                edgeState.mode = 5;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        } else if (bottom) {
            handled = true;
            currentMatrix.postTranslate(0, dy2);
            edgeState.bottom = bounds.bottom;
            if (edgeState.mode != 7) {
                edgeState.mode = 7;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(currentMatrix);
            }
        }
        return handled;
    }

    @Override
    public void resetState() {
        // Multiplying before dividing keeps integer precision; e.g. bottom 1000 and height 301
        // give 1000 + 150 = 1150.
        int bottomY = SizeConfig.bottom + SizeConfig.height * 50 / 100;
        bottomLimit = bottomY;
        viewMode = 1;
        touchCount = 0;
        sizes.clear();
        activeLayer = null;
        selectedIndex = -1;
        dragIndex = 0;
    }

    @Override
    public boolean hasSelection() {
        // A selectedIndex of -1 means no selection.
        return selectedIndex >= 0;
    }

    public int bottomLimit;

    @Override
    public void onLayerAdded(Layer layer) {
        // A null layer is not added, but the view is still redrawn.
        if (layer != null) {
            adapter.add(layer);
        }
        postInvalidate();
    }

    public final void updateTopLeft(float x, float y) {
        final int width = getWidth();
        final int height = getHeight();
        // Halves are computed in double so odd sizes are not truncated (width 1081 gives 540.5); a
        // point exactly on the centre line is not top-left.
        topLeftHalf = x < (width / 2d) && y < (height / 2d);
    }

    public float angleOf(float x, float y, float x1, float y1) {
        // Angle in degrees from (x1, y1) to (x, y), in -180..180; screen y grows downward, so (0,
        // 10) from the origin gives 90.
        double rads = Math.atan2(y - y1, x - x1);
        return (float) Math.toDegrees(rads);
    }

    @Override
    public Layer findRootLayer() {
        for (Layer layer : layers) {
            // Returns the first layer of type 1, or null if there is none.
            if (layer.getInfo().type == 1) {
                return layer;
            }
        }
        return null;
    }

    @Override
    public StickerOperator setLayerAt(@NonNull Layer layer, int index, float ratio) {
        // Before layout the view has no size yet, so placement is posted to run after the layout
        // pass.
        boolean isLaidOut = ViewCompat.isLaidOut(this);
        if (isLaidOut) {
            placeLayer(layer, index, ratio);
        } else {
            post(() -> placeLayer(layer, index, ratio));
        }
        return this;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        if (locked) {
            // A locked view leaves selection mode and returns false, so the crop overlay never
            // sees the event.
            setSelectMode(0);
            return false;
        }
        return cropOverlay.handleTouch(event);
    }

    @Override
    public void scaleLayer(Layer layer, float sx, float sy, float px, float py) {
        // Every related matrix gets the same scale about the same pivot, so a border stays aligned
        // with its sticker.
        layer.getMatrix().postScale(sx, sy, px, py);
        if (layer == borderSticker) {
            // Scaling the border sticker itself also scales the content it wraps.
            borderSticker.getContent().getMatrix().postScale(sx, sy, px, py);
        }
        if (layer instanceof ImageSticker) {
            BorderSticker border = ((ImageSticker) layer).getBorderSticker();
            if (border != null) {
                border.getMatrix().postScale(sx, sy, px, py);
                // The border is refreshed before the scaled layer.
                border.refresh();
                refreshLayer(border);
            }
        }
        refreshLayer(layer);
    }

    public final List<SizeConfig> sizes = new ArrayList<>();
    public SizeConfig activeLayer;
}
