package valrirel;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import app.brush.PaintConfig;
import app.brush.StickerCallback;
import app.brush.StickerContainer;
import app.filter.camera.ui.brush.factory.BitmapStickerFactory;
import valrirel.BorderSticker;
import app.filter.camera.ui.brush.sticker.ScaleSticker;
import valrirel.Sticker;

public class StickerView extends AppCompatImageView implements StickerContainer {
    public CropEdge cropEdge;
    public ControlPoint flipButton;
    public float touchDownY;
    public ControlPoint rotateButton;
    public ControlPoint deleteButton;
    public ControlPoint resizeButton;
    public float touchDownX;
    public StickerCallback callback;
    public ControlPoint editButton;
    public ControlPoint layerButton;
    public int touchCount;
    public GestureDetector gestureDetector;
    public int touchMode;
    public ControlPoint closeButton;
    public Paint paint;
    public String text;
    public Sticker lastSticker;
    public ControlPoint copyButton;
    public float handleSize;
    public boolean tapHandled = false;
    public int clickState = 0;
    public LinkedList<ElementInfo> elementInfos = new LinkedList<>();
    public final List<ControlPoint> visibleButtons = new ArrayList<>(4);
    public boolean flipVisible = true;
    public boolean copyVisible = true;
    public final List<Sticker> stickers = new ArrayList<>();
    public final Paint selectBorderPaint = new Paint();
    public boolean editVisible = false;
    public final Matrix savedMatrix = new Matrix();
    public final Matrix touchMatrix = new Matrix();
    public final float[] mapPoint = new float[2];
    public final float[] touchPoint;
    public PointF tempPoint;
    public int touchState;
    public Sticker selectedSticker;
    public long lastClickTime;
    public long pressStartTime;
    public int doubleClickInterval;
    public final Rect clipRect;
    public boolean locked;
    public Rect viewRect;
    public List<PaintConfig> buttons;
    public int currentIndex;
    public List<PaintConfig> sizeConfigs;
    public float angle;
    public final int touchSlop;
    public boolean iconEnabled;

    @NonNull
    public PointF getStickerPosition() {
        if (selectedSticker != null) {
            selectedSticker.mapPoints(tempPoint, mapPoint, touchPoint);
        } else {
            tempPoint.set(0, 0);
        }
        return tempPoint;
    }

    @Override
    public boolean moveBack() {
        // A currentIndex of 0 still steps back, so the index can reach -1.
        if (currentIndex >= 0) {
            currentIndex--;
            updateSizeConfigs();
            invalidate();
            return true;
        }
        return false;
    }

    // align to the right edge of the image, keeping scale and vertical offset
    @Override
    public void positionSticker(Sticker sticker) {
        // Any rotation or skew is dropped, because setTranslate replaces the whole matrix. Only
        // MSCALE_X is kept, and it is applied uniformly.
        RectF rectF = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        float transY = getMatrixValue(sticker.getMatrix(), Matrix.MTRANS_Y);
        // Right-aligns the scaled width. For example, right 1080, width 200 and scale 0.5 give x =
        // 980.
        float x = rectF.right - sticker.getWidth() * scale;
        float y = transY;
        sticker.getMatrix().setTranslate(x, y);
        // The scale pivots on (x, y), so the top-left corner stays where the translate put it.
        sticker.getMatrix().postScale(scale, scale, x, y);
    }

    @Override
    public boolean canMoveForward() {
        // This is false when buttons is empty.
        return currentIndex < buttons.size() - 1;
    }

    @Override
    public void notifySelection() {
        onStickerSelected(selectedSticker);
    }

    @Override
    public void setLocked(boolean lock) {
        this.locked = lock;
    }

    public boolean isPointInSticker(@NonNull Sticker sticker, float x, float y) {
        // touchPoint is shared scratch space, overwritten by each call.
        touchPoint[0] = x;
        touchPoint[1] = y;
        return sticker != null && sticker.containsPoint(touchPoint);
    }

    @NonNull
    public PointF getMidPoint(@Nullable MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            tempPoint.set(0, 0);
            return tempPoint;
        }
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        tempPoint.set(x, y);
        return tempPoint;
    }

    @Override
    public void moveUp() {
        int index = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) == selectedSticker) {
                index = i;
                break;
            }
        }
        // Index 0, or a selection missing from the list (-1), leaves the order unchanged.
        if (index > 0) {
            Collections.swap(stickers, index, index - 1);
            invalidate();
        }
    }

    public final float getScale(@NonNull Matrix m) {
        // This is the length of the transformed x axis, so it holds under rotation. A scale of 2
        // rotated 90° has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
        return (float) Math.sqrt(Math.pow(getMatrixValue(m, Matrix.MSCALE_X), 2)
                + Math.pow(getMatrixValue(m, Matrix.MSKEW_Y), 2));
    }

    @Override
    public void removeDeleted() {
        // The selection is cleared before removal. Only the first sticker of type 3 is removed,
        // and the break stops iteration over the modified list.
        selectItem(null);
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker.type == 3) {
                stickers.remove(sticker);
                break;
            }
        }
        invalidate();
    }

    @Override
    public BorderSticker addBitmapSticker(BitmapStickerFactory factory, Bitmap bitmap) {
        if (factory != null && bitmap != null) {
            BorderSticker sticker = factory.createSticker(bitmap);
            selectedSticker = sticker;
            initSticker(sticker, 1);
            Rect stickerClipRect = getStickerClipRect();
            // A zero-width clip rect leaves the sticker at its initial size.
            if (stickerClipRect.width() != 0) {
                // scale the sticker so the bitmap fits the clip area
                float min = Math.min(stickerClipRect.width() * 1.0F / bitmap.getWidth(),
                        stickerClipRect.height() * 1.0F / bitmap.getHeight());
                // The pivot is the view centre, using integer division.
                sticker.getMatrix().postScale(min, min, getWidth() / 2, getHeight() / 2);
            }
            invalidate();
            return sticker;
        }
        return null;
    }

    @Override
    public void fitToView(Sticker sticker) {
        RectF viewRect = getDisplayRect();
        // Any previous transform is discarded. Only the width ratio is used, so the height follows
        // the aspect ratio.
        sticker.getMatrix().reset();
        float pw = viewRect.width();
        float ph = viewRect.height();
        float sh = sticker.getHeight();
        float sw = sticker.getWidth();
        float xScale = pw / sw;
        sticker.getMatrix().postScale(xScale, xScale);
        sticker.getMatrix().postTranslate(viewRect.left, viewRect.top);
        // Bottom-aligns the sticker. A 1080x1920 area and a 540x270 sticker give a scale of 2 and
        // a drop of 1920 - 540 = 1380.
        sticker.getMatrix().postTranslate(0, ph - sh * xScale);
    }

    public final void updateButtons() {
        // The list is cleared first, so it is empty when nothing is selected.
        visibleButtons.clear();
        if (selectedSticker == null) {
            return;
        }
        switch (selectedSticker.getType()) {
            case 0:
                if (selectedSticker.type == 2) {
                    visibleButtons.add(flipButton);
                    visibleButtons.add(deleteButton);
                    // rotateButton is shared, so its state is whatever the last selected case set:
                    // 2 here, 0 in case 6.
                    rotateButton.setState(2);
                    visibleButtons.add(rotateButton);
                    if (editVisible) {
                        visibleButtons.add(editButton);
                    } else if (copyVisible) {
                        visibleButtons.add(copyButton);
                    }
                } else if (selectedSticker.type != 3) {
                    if (selectedSticker.getState().mode != 1) {
                        if (flipVisible) {
                            visibleButtons.add(flipButton);
                        }
                        visibleButtons.add(deleteButton);
                        visibleButtons.add(resizeButton);
                        if (editVisible) {
                            visibleButtons.add(editButton);
                        } else if (copyVisible) {
                            visibleButtons.add(copyButton);
                        }
                    } else if (selectedSticker.getState().kind == 1
                            && currentLineConfig.kind == 1) {
                        visibleButtons.add(layerButton);
                    } else {
                        if (flipVisible) {
                            visibleButtons.add(flipButton);
                        }
                        visibleButtons.add(deleteButton);
                        visibleButtons.add(resizeButton);
                        visibleButtons.add(layerButton);
                    }
                }
                break;
            case 4:
                if (clickState == 2) {
                    visibleButtons.add(flipButton);
                    visibleButtons.add(deleteButton);
                }
                break;
            case 6:
                if (selectedSticker.type != 4) {
                    rotateButton.setState(0);
                    visibleButtons.add(rotateButton);
                }
                if (!selectedSticker.isDeletable()) {
                    visibleButtons.add(deleteButton);
                }
                break;
            default:
                if (flipVisible) {
                    visibleButtons.add(flipButton);
                }
                visibleButtons.add(deleteButton);
                visibleButtons.add(rotateButton);
                if (editVisible) {
                    visibleButtons.add(editButton);
                } else if (copyVisible) {
                    visibleButtons.add(copyButton);
                }
                break;
        }
    }

    @Override
    public void clearSelection() {
        clearButtons();
        invalidate();
    }

    public final boolean isBorderSticker(ControlPoint point) {
        if (point == null) {
            return false;
        }
        Sticker layer = point.getLayer();
        return layer instanceof BorderSticker || layer instanceof ScaleSticker;
    }

    public void placeControlPoint(@NonNull ControlPoint point, float x, float y, float rotation) {
        // handleSize is taken from the first point placed and is kept after that.
        if (handleSize == 0.0F) {
            handleSize = point.getRadius() * 2.0F;
        }
        point.setX(x);
        point.setY(y);
        point.getMatrix().reset();
        // The rotation is about the point's own centre. The translate then puts that centre at (x,
        // y).
        point.getMatrix()
                .postRotate(rotation, point.getWidth() / 2, point.getHeight() / 2);
        point.getMatrix()
                .postTranslate(x - point.getWidth() / 2, y - point.getHeight() / 2);
    }

    // snaps the dragged position onto the guide lines when it is within the touch slop
    public final boolean snapToEdge(MotionEvent event, float xA, float yA, float xB, float yB) {
        boolean snapped = false;
        // Both checks are inclusive. With touchSlop 8, xA 100 and xB 104 are 4 apart, so this
        // snaps and shifts by +4.
        boolean hasX = Math.abs(xA - xB) <= touchSlop;
        boolean hasY = Math.abs(yA - yB) <= touchSlop;
        if (hasX && hasY) {
            cropEdge.edgeY = yB;
            cropEdge.edgeX = xB;
            touchMatrix.postTranslate(xB - xA, yB - yA);
            snapped = true;
            // attemptCount records the snap kind: 3 for both axes, 1 for Y only, 2 for X only. The
            // touch origin and savedMatrix are re-based only when the kind changes, so later drag
            // deltas are measured from the snapped position.
            if (cropEdge.attemptCount != 3) {
                cropEdge.attemptCount = 3;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (hasY) {
            snapped = true;
            cropEdge.edgeY = yB;
            touchMatrix.postTranslate(0, yB - yA);
            if (cropEdge.attemptCount != 1) {
                cropEdge.attemptCount = 1;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (hasX) {
            snapped = true;
            cropEdge.edgeX = xB;
            touchMatrix.postTranslate(xB - xA, 0);
            if (cropEdge.attemptCount != 2) {
                cropEdge.attemptCount = 2;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        }
        return snapped;
    }

    @Override
    public void postRefresh() {
        postInvalidate();
    }

    public void handleTapUp(@NonNull MotionEvent motionEvent) {
        long time = SystemClock.uptimeMillis();
        if (touchState == 1) {
            // Unlike the snap test, this is strictly less than touchSlop. A move of exactly
            // touchSlop is not a tap.
            if (Math.abs(motionEvent.getX() - touchDownX) < touchSlop
                    && Math.abs(motionEvent.getY() - touchDownY) < touchSlop
                    && selectedSticker != null) {
                touchState = 4;
                // The interval is measured from the previous up event, because lastClickTime is
                // overwritten on every call, tap or not.
                if (time - lastClickTime < doubleClickInterval) {
                    if (callback != null && !tapHandled) {
                        if (selectedSticker.contains(motionEvent.getX(), motionEvent.getY())) {
                            callback.onStickerDoubleClick(selectedSticker);
                        }
                    }
                }
                // A press held longer than 1000 ms goes back to state 1, so onStickerTapped below
                // still fires for it.
                if (time - pressStartTime > 1000) {
                    touchState = 1;
                }
            }
        }
        if (touchState == 1 && selectedSticker != null && callback != null) {
            callback.onStickerTapped(selectedSticker);
        }
        touchState = 0;
        lastClickTime = time;
    }

    @Override
    public void onLayoutBounds(int l, int t, int r, int b) {
        // r and b are distances from the right and bottom edges, not coordinates. The left and
        // right edges move in by 1 more pixel.
        clipRect.left = l + 1;
        clipRect.top = t;
        clipRect.right = getWidth() - r - 1;
        clipRect.bottom = getHeight() - b;
        viewRect.left = 0;
        viewRect.top = 0;
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();
    }

    // match the sticker's scale to the image's current scale
    @Override
    public void scaleToImage(Sticker sticker) {
        float scale = getMatrixValue(getImageMatrix(), Matrix.MSCALE_X);
        PointF center = sticker.getCenter();
        float objScale = getMatrixValue(sticker.getMatrix(), Matrix.MSCALE_X);
        // After this, MSCALE_X matches the image's. An image scale of 1.5 and a sticker scale of
        // 0.5 give a factor of 3, pivoting on the centre.
        sticker.getMatrix().postScale(scale / objScale, scale / objScale, center.x, center.y);
    }

    // stops at the first element that handles the gesture
    public final void notifyHandlers() {
        // List order is priority order. Later elements are not offered the gesture once one
        // handles it.
        for (int i = 0; i < elementInfos.size(); i++) {
            if (applyGesture(elementInfos.get(i))) {
                return;
            }
        }
    }
}
