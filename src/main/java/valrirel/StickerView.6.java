package valrirel;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;
import app.editor.sticker.widget.core.HandleState;
import app.editor.sticker.widget.core.LayerOperationListener;
import valrirel.StickerOperator;
import app.drawing.layers.LayerGroup;
import app.layer.touch.TouchListener;

public class StickerView extends AppCompatImageView implements StickerOperator {

    public EventTracker eventTracker;

    public int groupCount;

    public final int touchSlop;

    public LayerOperationListener operationListener;

    public Layer selectedLayer;

    public int clickState = 0;

    public int pointerCount;

    public PointF midPoint;

    public float oldDistance;

    public float oldRotation;

    @Override
    public void onLayerRemoved(Layer layer) {
        // Removing the bordered sticker also drops the selection and resets the select mode.
        if (layer == borderSticker) {
            borderSticker = null;
            selectedLayer = null;
            setSelectMode(0);
            invalidate();
        }
        if (layer instanceof StringDecoder) {
            int groupId = layer.getGroupId();
            Layer layerGroup = null;
            if (groupId != 0) {
                // No break: if several layers share the group id, the last match in the list wins.
                // Group id 0 means the layer has no group.
                for (Layer layer1 : stickers) {
                    if (layer1.getId() == groupId) {
                        layerGroup = layer1;
                    }
                }
            }
            if (layerGroup instanceof LayerGroup) {
                ((LayerGroup) layerGroup).moveSelected(layer);
                selectedLayer = layerGroup;
                setSelectMode(1);
                invalidate();
            }
        }
    }

    public boolean processTouch(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        if (selectedLayer != null && selectedLayer.isHidden()) {
            return super.onTouchEvent(event);
        }
        // This null check must stay ahead of the mode test below, which reads getCropEdge()
        // without a null check.
        if (selectedLayer != null && selectedLayer.getCropEdge() == null) {
            return super.onTouchEvent(event);
        }
        if (selectedLayer instanceof StringDecoder && clickState != 2) {
            return super.onTouchEvent(event);
        }
        // Both the selected layer's edge and the current edge in mode 1 hand the event to the base
        // view.
        if (selectedLayer != null && selectedLayer.getCropEdge().mode == 1 && currentEdge.mode == 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selectedLayer != null) {
                    oldDistance = getPinchDistance(event);
                    oldRotation = getPinchAngle(event);
                    midPoint = getMidpoint(event);
                    // a second finger that is not on a handle starts a pinch gesture
                    if (selectedLayer != null && findHandleAt() == null) {
                        pointerCount = 2;
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // pointerCount is reset on every pointer-up. The change is reported only after a
                // two-finger pinch with a listener attached.
                if (pointerCount == 2 && selectedLayer != null && operationListener != null) {
                    operationListener.onLayerChanged(selectedLayer);
                    pointerCount = 0;
                    return true;
                }
                pointerCount = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (selectedLayer != null) {
                    performTransform(event);
                    invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                if (onTouchDown(event)) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // With no selection, control falls out of the switch and the event is reported as
                // not handled.
                if (selectedLayer != null) {
                    if (lastPoint != null && lastPoint.getTouchListener() instanceof TouchListener) {
                        lastPoint.onTouch(this, event);
                    }
                    eventTracker.reset();
                    onTouchUp(event);
                    return true;
                }
        }

        return false;
    }

    @Override
    public int indexOfItem(Layer layer) {
        // A null layer is always reported as not found.
        if (layer == null) {
            return -1;
        }

        return stickers.indexOf(layer);
    }

    @Override
    public void requestRedraw() {
        requestLayout();
    }

    public int handleIndex;
    public float angleDiff;
    public float rotateAngle;

    public List<HandleState> handleList;
    public List<HandleState> handleCache;

    public HandleState pendingHandle;

    @Override
    public boolean resetHandles() {
        // Both lists and the pending handle are cleared even when no group is selected. The result
        // is true only when the group's clear(false) reports true.
        handleCache.clear();
        handleList.clear();

        pendingHandle = null;
        if (selectedLayer != null && selectedLayer instanceof LayerGroup) {

            LayerGroup layerGroup = (LayerGroup) selectedLayer;
            if (layerGroup.clear(false)) {
                return true;
            }
        }
        return false;
    }

    public final void clearSelection() {
        selectedLayer = null;
        if (resetModeOnClear) {
            setSelectMode(0);
        } else {
            setSelectMode(2);
        }
    }

    public final List<ConstructorMarker> controlPoints = new ArrayList<>(4);

    public boolean handlesEnabled = true;

    public StringDecoder borderSticker;

    public final List<Layer> stickers = new ArrayList<>();
    public Layer focusLayer;

    @Override
    public void centerSticker(Layer layer) {
        RectF rect = getDisplayRect();
        // setTranslate resets the matrix, so rotation, skew and a separate Y scale are dropped;
        // only the X scale and Y offset survive. With sx 2, ty 50 and rect.left 10, the local
        // origin lands at (10, 50) and everything scales by 2 around it.
        float sx = matrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float ty = matrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        layer.getMatrix().setTranslate(rect.left, ty);
        layer.getMatrix().postScale(sx, sx, rect.left, ty);
    }

    @NonNull
    @Override
    public StickerOperator insertSticker(@NonNull Layer layer, int index) {
        // A hidden layer is inserted but not selected. The select mode is still set to 1.
        if (!layer.isHidden()) {
            selectedLayer = layer;
        }
        // An out-of-range index puts the layer at the front, not the end.
        if (index < 0 || index > stickers.size()) {
            stickers.add(0, layer);
        } else {
            stickers.add(index, layer);
        }
        setSelectMode(1);
        return this;
    }

    @Override
    public boolean nextHandle() {
        // Also false on an empty list, since size - 1 is -1 and any non-negative index passes the
        // test.
        if (handleIndex >= handleList.size() - 1) {
            return false;
        }
        ++handleIndex;
        refreshHandles();
        invalidate();
        return true;
    }

    @Override
    public void dispatchTouch(@NonNull MotionEvent event) {
        notifyTouch(selectedLayer, event);
    }

    @NonNull
    @Override
    public StickerOperator invalidateLater(boolean flag) {
        postInvalidate();
        return this;
    }

    @Override
    public boolean applyFrame(int x, int y, int width, int height) {
        return setFrame(x, y, width, height);
    }

    @Override
    public boolean commitPendingLayer() {
        // Returns false when there is no pending layer or it is fixed.
        if (pendingLayer != null && !pendingLayer.isFixed) {
            pendingLayer.setSelected(true);
            pendingLayer.flush();
            invalidate();
        } else {
            return false;
        }
        return true;
    }

    public float lastScale;

    public Drawable focusDrawable;

    public boolean dirty = false;

    public Rect displayBounds;

    public final Rect clipRect;

    public boolean locked;

    public boolean resetModeOnClear;

    public PendingLayer pendingLayer;

    public int handleSize;

    public int editState;

    public final Bitmap flipHorizontally(Bitmap bitmap) {
        // The copy is mutable so a Canvas can draw into it.
        Bitmap b2Result = bitmap.copy(bitmap.getConfig(), true);
        Matrix matrix = new Matrix();
        // Mirroring about x = 0 puts pixels at negative x. Shifting by the width moves them back,
        // so x = 0 maps to the width and x = width maps to 0.
        matrix.setScale(-1.0f, 1.0f);
        matrix.postTranslate(bitmap.getWidth(), 0.0f);
        Canvas canvas = new Canvas(b2Result);
        // Clears the copied pixels so they cannot show through transparent areas of the mirrored
        // image.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, matrix, new Paint());
        return b2Result;
    }

    public final void drawOverlays(Canvas canvas) {
        // A count of 0, or any value outside 1 to 11, draws nothing.
        if (eventTracker.attemptCount == 0) {
            return;
        }

        // save/restore keeps the clip from reaching later drawing. The area drawn is the
        // intersection of both rects.
        canvas.save();
        canvas.clipRect(displayBounds);
        canvas.clipRect(clipRect, Region.Op.INTERSECT);

        if (eventTracker.attemptCount == 1) {
            drawEdge(canvas, eventTracker.mode);
        } else if (eventTracker.attemptCount == 2) {
            drawHandles(canvas, eventTracker.angle);
        } else if (eventTracker.attemptCount == 3) {
            drawEdge(canvas, eventTracker.mode);
            drawHandles(canvas, eventTracker.angle);
        } else if (eventTracker.attemptCount == 4) {
            drawHandles(canvas, eventTracker.scale);
        } else if (eventTracker.attemptCount == 6) {
            drawHandles(canvas, eventTracker.dragging);
        } else if (eventTracker.attemptCount == 5) {
            drawEdge(canvas, eventTracker.kind);
        } else if (eventTracker.attemptCount == 7) {
            drawEdge(canvas, eventTracker.showHandles);
        } else if (eventTracker.attemptCount == 9) {
            drawEdge(canvas, eventTracker.showHandles);
            drawHandles(canvas, eventTracker.scale);
        } else if (eventTracker.attemptCount == 8) {
            drawEdge(canvas, eventTracker.kind);
            drawHandles(canvas, eventTracker.scale);
        } else if (eventTracker.attemptCount == 10) {
            drawEdge(canvas, eventTracker.kind);
            drawHandles(canvas, eventTracker.dragging);
        } else if (eventTracker.attemptCount == 11) {
            drawEdge(canvas, eventTracker.showHandles);
            drawHandles(canvas, eventTracker.dragging);
        }

        canvas.restore();
    }

    public int activeColor;

    public int lineColor;

    public final Paint linePaint = new Paint();

    public final Paint pointPaint = new Paint();

    public final float[] matrixPoints = new float[8];

    public boolean showHandles;

    public boolean dragging;

    // Adds the layer at the end, or with flag set, right after the first layer of mode 3.
    @NonNull
    public StickerView addLayer(@NonNull Layer layer, boolean flag) {
        if (flag) {
            int pos = -1;
            for (int i = 0; i < stickers.size(); ++i) {
                if (stickers.get(i).mode == 3) {
                    pos = i;
                    break;
                }
            }
            // With no layer of mode 3, pos stays -1 and the layer goes to the front.
            stickers.add(pos + 1, layer);
            return this;
        }
        stickers.add(layer);
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public ConstructorMarker tapPoint;

    public ConstructorMarker cornerPoint;

    public ConstructorMarker edgePoint;

    public ConstructorMarker lastPoint;

    public void drawSticker(Canvas canvas, Layer layer) {
        if (layer == null || locked || layer.isFixed) {
            return;
        }

        // This is a shared buffer, overwritten on every call.
        float[] cornerPoints = matrixPoints;
        computeMatrixPoints(layer, cornerPoints);

        float x = cornerPoints[0];
        float y = cornerPoints[1];

        float f3 = cornerPoints[2];
        float f4 = cornerPoints[3];

        float f5 = cornerPoints[4];
        float f6 = cornerPoints[5];

        float f7 = cornerPoints[6];
        float f8 = cornerPoints[7];

        if (dragging) {
            if (layer instanceof StringDecoder) {
                StringDecoder sticker = (StringDecoder) layer;
                sticker.setOnChanged(() ->
                {
                    invalidate();
                });
                if (sticker.getMode() == 0) {
                    linePaint.setColor(lineColor);
                } else {
                    linePaint.setColor(activeColor);
                }
            } else {
                linePaint.setColor(lineColor);
            }

            // The outline joins points 0-1, 0-2, 1-3 and 3-2, so points 0 and 3 are opposite
            // corners.
            canvas.drawLine(x, y, f3, f4, linePaint);
            canvas.drawLine(x, y, f5, f6, linePaint);
            canvas.drawLine(f3, f4, f7, f8, linePaint);
            canvas.drawLine(f7, f8, f5, f6, linePaint);
        }


        if (showHandles) {

            float angle = computeAngle(f7, f8, f5, f6);

            updateControlPoints();

            for (int i = 0; i < controlPoints.size(); ++i) {
                ConstructorMarker controlPoint = controlPoints.get(i);
                if (controlPoint == null) {
                    continue;
                }
                // Anchors 0 to 3 take the matching corner. Any other anchor keeps its last
                // position but is still drawn.
                switch (controlPoint.getAnchor()) {
                    case 0:
                        placeHandle(controlPoint, x, y, angle);
                        break;
                    case 1:
                        placeHandle(controlPoint, f3, f4, angle);
                        break;
                    case 2:
                        placeHandle(controlPoint, f5, f6, angle);
                        break;
                    case 3:
                        placeHandle(controlPoint, f7, f8, angle);
                        break;
                }

                controlPoint.draw(canvas, pointPaint);
            }

            if (handlesEnabled && dirty && layer instanceof LayerGroup && controlPoints.size() > 0
                    && layer.getCropEdge().mode != 1) {
                int layerHandleType = layer.getCropEdge().angle;

                // Handle types 3, 6, 7 and 8 get no rotate handle.
                if (layerHandleType != 3 && layerHandleType != 6 && layerHandleType != 7 && layerHandleType != 8) {
                    // The rotate handle sits midway along edge 0-1. Corners (0, 0) and (100, 0)
                    // give (50, 0).
                    float midX = (x + f3) / 2;
                    float midY = (y + f4) / 2;
                    drawRotateHandle(canvas, midX, midY, angle);
                }
            }
        }
    }
}
