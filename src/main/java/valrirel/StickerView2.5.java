package valrirel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import valrirel.CropEdge;
import app.editor.layer.widget.item.adapter.StickerAdapter;
import app.editor.layer.widget.listener.OnTapListener;
import app.editor.layer.widget.sticker.LayerOperationListener;
import valrirel.SizeConfig;
import valrirel.StickerUpdater;
import app.editor.layer.widget.sticker.StickerView;
import app.editor.layer.widget.sticker.shape.BorderShape;
import app.canvas.layer.RenderSettings;

public class StickerView2 extends View implements StickerView {

    public LayerOperationListener operationListener;
    public PlaceholderSticker placeholderSticker;
    public final Matrix dragMatrix = new Matrix();
    public BorderSticker borderSticker;
    public ControlPoint controlPoint;
    public ControlPoint dragPoint;
    public int boxSize = 0, padding = 0;
    public int drawMode = 0;
    public boolean dragging, touchLocked, borderVisible;
    public int touchState = 0;
    public final List<Sticker> stickers = new ArrayList<>();
    public final LinkedList<ElementInfo> elementInfos = new LinkedList<>();
    public final Paint borderPaint = new Paint();
    public final Matrix savedMatrix = new Matrix();
    public PointF centerPoint = new PointF();//双指操作的中点
    public float startDistance = 0f;//双指按下距离
    public float startRotation = 0f;//双指按下
    public Sticker selectedSticker = defaultSticker();
    public SizeConfig activeLayer;
    public StickerUpdater stickerUpdater;
    public StickerAdapter stickerAdapter;
    public float lastX, lastY;
    public final List<Sticker> drawStickers = new ArrayList<>();
    public CropEdge cropEdge = new CropEdge();

    public Paint bitmapPaint;
    public final List<SizeConfig> sizeList = new ArrayList<>();
    public Point downPoint = new Point();
    public Point handlePoint = new Point();
    public int handleOffset = 0, handleSize;
    public final int maxOffset = SizeConfig.maxValue();
    public float dragScale;
    public int rotationMode;
    public float baseY;
    public float pivot;
    public final List<SizeConfig> tempSizes = new ArrayList<>();
    public final Matrix tempMatrix = new Matrix();
    public CropOverlay cropOverlay;

    @Override
    public void reset2() {
        // Only an image sticker is restored and redrawn. The size lists and activeLayer are
        // cleared in every case.
        if (selectedSticker != null && selectedSticker instanceof ImageSticker) {
            ImageSticker imageSticker = (ImageSticker) selectedSticker;
            imageSticker.restore();
            invalidate();
        }
        sizeList.clear();
        tempSizes.clear();
        activeLayer = null;
    }

    public final void refreshStickerUpdater() {
        if (stickerUpdater != null) {
            stickerUpdater.refresh();
        }
    }

    public final void onDrag(MotionEvent event) {
        float dx = event.getX() - lastX;
        float dy = event.getY() - lastY;
        dragMatrix.postTranslate(dx, dy);
        PointF center = getCenter();
        // The translation is added to dragMatrix before any hit test, so it applies even when a
        // handle consumes the move.
        if (hitHandle(event, center.x, center.y)) return;
        if (selectedSticker.canFlip()) if (hitFlip(event)) return;
        // Only the first element whose handle takes the drag is used. gestureHelper is reset only
        // when nothing was hit.
        for (int i = 0; i < elementInfos.size(); i++) {
            ElementInfo info = elementInfos.get(i);
            PointF handle = info.getPoint();
            if (handleAxisDrag(event, center.x, center.y, handle.x, handle.y)) {
                return;
            }
        }
        gestureHelper.reset();
    }

    public void addSettings(ArrayList<RenderSettings> settings) {
        if (settings == null || settings.isEmpty()) {
            return;
        }
        for (RenderSettings render : settings) {
            // Entries with no source are skipped. Sources are applied only while some sticker is
            // selected: first to the selected one, otherwise to the sticker found by layer id.
            if (render.getSource() == null) continue;
            if (selectedSticker != null) {
                if (selectedSticker != null && selectedSticker.getId() == render.getLayer().getLayerId()) {
                    selectedSticker.setSource(render.getSource());
                } else {
                    Sticker sticker = findSticker(render.getLayer().getLayerId());
                    if (sticker != null) {
                        sticker.setSource(render.getSource());
                    }
                }
            }
        }
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }


    public final void updateHandlePoint() {
        RectF rectF = getDisplayRect();
        // The handle sits at the top-left of the display rect, clamped to padding when the rect
        // starts off-screen. For example, padding 10, boxSize 40 and left -5 give baseX = 10 + 20
        // = 30.
        int baseX = (rectF.left < 0 ? padding : (int) rectF.left + padding) + boxSize / 2;
        int baseY = (rectF.top < 0 ? padding : (int) rectF.top + padding) + boxSize / 2;
        // If the press lands inside the handle area plus 5 × padding (with the example, x < 30 +
        // 20 + 50 = 100), the handle moves to the top-right corner so the finger does not cover
        // it.
        if (downPoint.y < baseY + boxSize / 2 + (padding * 5) && downPoint.x < baseX + boxSize / 2 + (padding * 5)) {
            baseX = (rectF.right > getWidth() ? getWidth() - padding : (int) rectF.right - padding) - boxSize / 2;
        }
        handlePoint.x = baseX;
        handlePoint.y = baseY;
    }

    public final void drawHandles(Canvas canvas) {
        if (handleOffset == 0) return;
        if (bitmapPaint == null) {
            bitmapPaint = new Paint();
            bitmapPaint.setColor(Color.WHITE);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
            bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        // The translucent black shadow is drawn first and the white circles over it. Swapping the
        // order would hide the handles.
        bitmapPaint.setColor(Color.parseColor("#1E000000"));
        int adjustedSize = handleSize / 2 + shadowOffset;
        canvas.drawCircle(dragScale, baseY - handleOffset, adjustedSize, bitmapPaint);
        // The second, larger circle is drawn only when handleOffset has reached maxOffset.
        if (handleOffset == maxOffset) {
            canvas.drawCircle(handlePoint.x, handlePoint.y, handleSize + shadowOffset, bitmapPaint);

        }

        bitmapPaint.setColor(Color.WHITE);
        int size = handleSize / 2;
        canvas.drawCircle(dragScale, baseY - handleOffset, size, bitmapPaint);
        if (handleOffset == maxOffset) {
            canvas.drawCircle(handlePoint.x, handlePoint.y, handleSize, bitmapPaint);
        }
    }

    public boolean handleTouch(MotionEvent event) {
        if (touchLocked) return super.onTouchEvent(event);
        // 判断是否正在编辑遮罩
        if (selectedSticker != null && selectedSticker.isEditingMask())
            return super.onTouchEvent(event);

        // 当前进行模糊操作
        if (selectedSticker != null && selectedSticker.blurring)
            return super.onTouchEvent(event);
        if (selectedSticker != null && selectedSticker.getFrame() == null)
            return super.onTouchEvent(event);

        if (selectedSticker instanceof BorderSticker) {
            if (drawMode != 2)
                return super.onTouchEvent(event);
        }
        if (selectedSticker != null && selectedSticker.getFrame().state == 1 && cropEdge.mode == 1) {
            return super.onTouchEvent(event);
        }
        // The checks above run in a fixed order. The getFrame() null test must come before the
        // frame state test, or a sticker with no frame would throw there. When none of them
        // applies, the event is handled here.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (handleDown(event)) return true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selectedSticker != null) {
                    startDistance = getPinchDistance(event);
                    startRotation = getRotation(event);
                    // These record the starting distance, angle and midpoint of the two fingers.
                    // Later moves are measured against them.
                    centerPoint = getMidPoint(event);
                    // Two-finger mode (touchState 2) starts only when the second finger lands off
                    // every sticker.
                    if (selectedSticker != null && getHitSticker() == null) {
                        touchState = 2;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedSticker != null) {
                    dragSelected(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // touchState goes back to 0 on every pointer-up. The event is consumed only if a
                // listener was told the zoom ended.
                if (touchState == 2 && selectedSticker != null) {
                    if (operationListener != null) {
                        operationListener.onZoomEnd(selectedSticker);
                        touchState = 0;
                        return true;
                    }
                }
                touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (selectedSticker != null && dragging) {
                    // Only border-shape targets get a release callback. Other drag points are just
                    // ended by finishDrag.
                    if (dragPoint != null && dragPoint.getTarget() instanceof BorderShape)
                        dragPoint.onRelease(this, event);
                    gestureHelper.reset();
                    finishDrag(event);
                    return true;
                }
                break;
        }
        return false;
    }


    public final void drawContent(Canvas canvas) {
        if (borderSticker != null && !getTransparentBackground()) {
            if (borderSticker.getDrawType() == 1 && !borderSticker.blurring)
                borderSticker.draw(canvas, drawMode);
        }
        // Drawing works on a copy, so a change to stickers during the loop cannot break the
        // iteration.
        drawStickers.clear();
        drawStickers.addAll(stickers);
        for (Sticker sticker : drawStickers) {
            if (sticker instanceof ImageSticker) {
                ImageSticker imageSticker = (ImageSticker) sticker;
                BorderSticker backSticker = imageSticker.getBackSticker();
                if (backSticker != null && backSticker.getDrawType() == 1) {
                    backSticker.draw(canvas, drawMode);
                }
            }
        }
        // Paint order is back layers, then the selected sticker, border, handles and overlay. Each
        // later call draws on top.
        drawSticker(canvas, selectedSticker);
        drawBorder(canvas);
        drawHandles(canvas);
        drawOverlay(canvas);
    }


    public float getPinchDistance(@Nullable MotionEvent event) {
        // Fewer than two pointers, or a null event, gives 0. Only pointer indices 0 and 1 are
        // used.
        if (event != null && event.getPointerCount() >= 2) {
            float f1 = event.getX(0);
            float f2 = event.getY(0);
            float f3 = event.getX(1);
            float f4 = event.getY(1);
            return distance(f1, f2, f3, f4);
        } else {
            return 0.0F;
        }
    }

    @Override
    public StickerView setTouchLocked(boolean locked) {
        this.touchLocked = locked;
        return this;
    }

    @Override
    public void clear() {
        stickers.clear();
        stickerAdapter.clearItems();
        setSelectMode(0);
        postInvalidate();
    }

    @Override
    public void applyScale(float scaleF, OnTapListener tapListener) {
        cropOverlay.setScale(scaleF, tapListener);
    }


    public float distance(float x, float y, float x2, float y2) {
        // The math runs in double and is narrowed to float only at the end.
        double dx = x - x2;
        double dy = y - y2;
        double lenght = Math.sqrt(dx * dx + dy * dy);
        return (float) lenght;
    }

    public final void drawSelected(Canvas canvas) {
        if (selectedSticker instanceof BorderSticker && !selectedSticker.blurring) {
            BorderSticker it = (BorderSticker) selectedSticker;
            if (it.getDrawType() == 1) {
                it.draw(canvas, drawMode);
            }
        }
        drawSticker(canvas, selectedSticker);
    }

    @Override
    public boolean selectItem(Sticker item) {
        // A null item clears the selection and reports false.
        if (item == null) {
            selectedSticker = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        // The border and placeholder stickers are always selectable. Any other item must be in
        // stickers, or its group id must match a listed sticker's id.
        if (item != borderSticker && item != placeholderSticker) {
            int currentId = item.getGroupId();
            for (Sticker sticker : stickers) {
                if (sticker == item) {
                    selectedSticker = item;
                    setSelectMode(1);
                    invalidate();
                    return true;
                } else if (sticker.getId() == currentId) {
                    selectedSticker = item;
                    setSelectMode(1);
                    invalidate();
                    return true;
                }
            }
            selectedSticker = null;
            setSelectMode(0);
            invalidate();
            return false;
        } else {
            selectedSticker = item;
            setSelectMode(1);
            invalidate();
            return true;
        }
    }
}
