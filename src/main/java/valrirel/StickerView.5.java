package valrirel;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import app.brush.PaintConfig;
import app.brush.StickerCallback;
import app.brush.StickerContainer;
import app.filter.camera.ui.brush.gesture.GestureSticker;
import app.filter.camera.ui.gesture.OnTapListener;
import app.drawing.layers.LayerGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Image view hosting stickers: hit-testing, selection, touch handling, history snapshots
// and drawing of the control handles.
public class StickerView extends AppCompatImageView implements StickerContainer {
    public GestureSticker imageSticker;
    public BitmapSticker bitmapSticker;
    public float touchDownY;
    public int stickerIndex;
    public ControlPoint cornerHandle;
    public boolean dragging;
    public ControlPoint scaleHandle;
    public ControlPoint rotateHandle;
    public float scaleDelta;
    public BorderSticker borderSticker;
    public boolean showBorder;
    public float touchDownX;
    public Drawable iconDrawable;
    public StickerCallback stickerCallback;
    public int lineColor;
    public boolean hideHandles;
    public ControlPoint activeHandle;
    public String text;
    public int buttonSize;
    public PaintConfig pendingButton;
    public float rotationDelta;
    public int historyCount;
    public boolean editLocked = false;
    public int clickState = 0;
    public int layerMode = 0;
    public RectF boundsRect = new RectF();
    public final List<ControlPoint> controlPoints = new ArrayList<ControlPoint>(4);
    public boolean showRotateHandle = true;
    public final List<Sticker> stickers = new ArrayList<Sticker>();
    public final Paint borderPaint = new Paint();
    public final Paint handlePaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint guidePaint = new Paint();
    public final Matrix stickerMatrix = new Matrix();
    public final Matrix snapshotMatrix = new Matrix();
    public final float[] pointBuffer = new float[8];
    public PointF midPoint;
    public float startDistance;
    public float startAngle;
    public int touchMode;
    public Sticker selectedSticker;
    public long touchStartTime;
    public int historyVersion;
    public List<PaintConfig> buttons;
    public int historyIndex;
    public int pendingCount;
    public int selectedIndex;
    public ValueAnimator animator;
    public List<PaintConfig> stickerSnapshot;
    public final Matrix touchMatrix;
    public float baseRotation;
    public boolean multiSelect;
    public final boolean reorderOnTouch;
    public int borderColor;

    // Returns the control handle under the touch-down point, if the selected sticker allows handles.
    @Nullable
    public ControlPoint findHandleAt() {
        if (selectedSticker == null) {
            return null;
        }
        // Locked stickers expose no handles, except a BitmapSticker.
        if (selectedSticker.isLocked() && !(selectedSticker instanceof BitmapSticker)) {
            return null;
        }
        for (ControlPoint control : controlPoints) {
            float dx = control.getX() - touchDownX;
            float dy = control.getY() - touchDownY;
            // The hit radius is twice the handle radius, checked on squared distances. A radius of
            // 20 accepts touches within 40 px of the handle centre.
            if (dx * dx + dy * dy <= Math.pow(control.getRadius() + control.getRadius(), 2.0)) {
                return control;
            }
        }
        return null;
    }

    public boolean handleTouchEvent(@NonNull MotionEvent event) {
        touchDownX = event.getX();
        touchDownY = event.getY();
        activeHandle = findHandleAt();
        boolean consumed = false;
        // A handle hit while editing is locked and canDrag refuses it leaves the event unconsumed.
        // Only the touch-down point and activeHandle have changed by then.
        if (activeHandle != null && editLocked && !canDrag(activeHandle)) {
            return false;
        }

        touchMode = 1;
        touchStartTime = SystemClock.uptimeMillis();
        midPoint = computeMidPoint();
        // Distance and angle from the midpoint to the touch-down point are the baselines that
        // later moves are measured against.
        startDistance = calculateDistance(midPoint.x, midPoint.y, touchDownX, touchDownY);
        startAngle = angleBetween(midPoint.x, midPoint.y, touchDownX, touchDownY);

        if (activeHandle != null) {
            touchMode = 3;
            activeHandle.onTouch(this, event);
        } else if (selectedSticker != null) {
            consumed = true;
        }

        if (selectedSticker != null) {
            // The matrix is copied before the list is reordered, so it reflects the sticker's
            // state at touch-down.
            stickerMatrix.set(selectedSticker.getMatrix());
            // Removing and re-adding moves the selected sticker to the end of the list, the same
            // end moveUp swaps towards.
            if (reorderOnTouch) {
                stickers.remove(selectedSticker);
                stickers.add(selectedSticker);
            }
            updateMatrix();
        }
        invalidate();
        return activeHandle != null || selectedSticker != null || consumed;
    }

    @Override
    public boolean selectItem(Sticker item) {
        if (item == null) {
            selectedSticker = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        // The border and bitmap stickers are selectable without being in the sticker list.
        if (item == borderSticker || item == bitmapSticker) {
            selectedSticker = item;
            setSelectMode(1);
            invalidate();
            return true;
        }
        int itemId = item.getStickerId();
        for (Sticker sticker : stickers) {
            if (sticker == item) {
                selectedSticker = item;
                setSelectMode(1);
                invalidate();
                return true;
            }
            // A different instance is also selected when its getId equals the item's getStickerId.
            if (sticker.getId() == itemId) {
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
    }

    @Override
    public void onStickerUpdated(Sticker sticker) {
        postInvalidate();
    }

    @Nullable
    public Sticker findStickerAt() {
        // The priority is the selected sticker first, then the bitmap sticker unless its layerMode
        // is set. After that comes the first list entry, from index 0, that is neither type 3 nor
        // locked.
        if (selectedSticker != null && containsPoint(selectedSticker, touchDownX, touchDownY)) {
            return selectedSticker;
        }
        if (bitmapSticker != null && containsPoint(bitmapSticker, touchDownX, touchDownY) && !bitmapSticker.layerMode) {
            return bitmapSticker;
        }
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i).type != 3 && !stickers.get(i).isLocked() && containsPoint(stickers.get(i), touchDownX, touchDownY)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public void moveUp() {
        int idx = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (stickers.get(i) == selectedSticker) {
                idx = i;
                break;
            }
        }
        // Nothing happens when the selected sticker is absent or already last.
        if (idx >= 0 && idx != stickers.size() - 1) {
            Collections.swap(stickers, idx, idx + 1);
            invalidate();
        }
    }

    @Override
    public void reset() {
        // Integer arithmetic adds half of ratio, rounded down. For example, baseSize 40 and ratio
        // 31 give 40 + 1550/100 = 55.
        buttonSize = (PaintConfig.baseSize + PaintConfig.ratio * 50 / 100);
        historyVersion = 1;
        historyCount = 0;
        buttons.clear();
        pendingButton = null;
        // An index of -1 means an empty history, so canUndo reports false.
        historyIndex = -1;
        pendingCount = 0;
    }

    @Override
    public boolean canUndo() {
        return historyIndex >= 0;
    }

    public float angleBetween(float originX, float originY, float targetX, float targetY) {
        // This is the angle of the vector from target to origin, in degrees within (-180, 180].
        // Origin (0,0) and target (10,0) give 180.
        double deltaX = originX - targetX;
        double deltaY = originY - targetY;
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    @Override
    public StickerContainer setShowBorder(boolean show) {
        showBorder = show;
        invalidate();
        return this;
    }

    @Override
    public void clearAll() {
        stickers.clear();
        if (selectedSticker != null) {
            selectedSticker.release();
            selectedSticker = null;
        }
        setSelectMode(0);
        postInvalidate();
    }

    public final void updateSnapshot() {
        stickerSnapshot.clear();
        // The inclusive copy of entries 0..historyIndex leaves out undone entries. It requires
        // historyIndex < buttons.size().
        for (int i = 0; i <= historyIndex; i++) {
            stickerSnapshot.add(buttons.get(i));
        }
        if (selectedSticker != null && selectedSticker instanceof LayerGroup) {
            ((LayerGroup) selectedSticker).setSnapshot(stickerSnapshot, pendingButton);
        }
    }

    @Override
    public void onScaleChanged(float scaleDelta, OnTapListener onTap) {
        imageSticker.applyScale(scaleDelta, onTap);
    }

    public final float getRotationAngle() {
        if (selectedSticker == null) return 0f;
        return selectedSticker.getRotation(snapshotMatrix);
    }

    public final void drawControls(Canvas canvas) {
        // The image sticker's frame and rotate handle are drawn only while nothing is selected.
        if (selectedSticker != null) return;
        if (layerMode == 2 && imageSticker.isEditable()) {
            RectF bounds = imageSticker.getBoundRect();
            if (bounds == null) return;
            borderPaint.setColor(borderColor);
            float left = Math.max(0f, bounds.left);
            float top = Math.max(0f, bounds.top);
            float right = Math.min(getWidth(), bounds.right);
            float bottom = Math.min(getHeight(), bounds.bottom);
            // Insetting by half the stroke keeps the whole stroke inside the clamped rect. A 4 px
            // stroke insets by 2.
            canvas.drawRect(left + borderPaint.getStrokeWidth() / 2f, top + borderPaint.getStrokeWidth() / 2f,
                    right - borderPaint.getStrokeWidth() / 2f, bottom - borderPaint.getStrokeWidth() / 2f, borderPaint);
            if (!editLocked && !hideHandles && showRotateHandle) {
                // The int cast truncates toward zero before negatives are clamped to 0.
                float rotateX = (int) bounds.left;
                float rotateY = (int) bounds.top;
                if (rotateX < 0f) rotateX = 0f;
                if (rotateY < 0f) rotateY = 0f;
                setHandlePosition(rotateHandle, rotateX + rotateHandle.getHalfWidth(), rotateY + rotateHandle.getHalfHeight(), 0f);
                rotateHandle.draw(canvas, handlePaint);
            }
        }
    }

    @Override
    public Sticker findMainLayer() {
        for (Sticker sticker : stickers) {
            if (sticker.getConfig().type == 1) return sticker;
        }
        return null;
    }

    @Override
    public StickerContainer insertSticker(@NonNull Sticker sticker, int layerType, float startTime) {
        // Before layout, the add is posted to the message queue rather than run immediately.
        if (ViewCompat.isLaidOut(this)) {
            addSticker(sticker, layerType, startTime);
        } else {
            post(() -> addSticker(sticker, layerType, startTime));
        }
        return this;
    }

    public final void commitPendingButton() {
        if (pendingButton != null) {
            // A new entry after undo first drops everything past historyIndex, so redo entries are
            // discarded.
            if (historyIndex < buttons.size() - 1) {
                for (int i = buttons.size() - 1; i > historyIndex; i--) {
                    buttons.remove(i);
                }
            }
            buttons.add(pendingButton);
            historyIndex++;
            pendingButton = null;
            if (stickerCallback != null) {
                stickerCallback.onSnapshotChanged();
            }
        }
        // The deltas and pending count reset even when there was nothing to commit.
        rotationDelta = 0f;
        scaleDelta = 0f;
        pendingCount = 0;
    }

    @Override
    public void scaleSticker(Sticker sticker, float scaleX, float scaleY, float x, float y) {
        sticker.getMatrix().postScale(scaleX, scaleY, x, y);
        // The inner sticker of the border sticker, and a LayerGroup's layer, get the same
        // post-scale so they stay aligned with it.
        if (sticker == borderSticker) {
            borderSticker.getSticker().getMatrix().postScale(scaleX, scaleY, x, y);
        }
        if (sticker instanceof LayerGroup) {
            Sticker layer = ((LayerGroup) sticker).getLayer();
            if (layer != null) {
                layer.getMatrix().postScale(scaleX, scaleY, x, y);
            }
        }
    }

    @Override
    @NonNull
    public StickerContainer setStickerState(@NonNull Sticker sticker, boolean show) {
        applyStickerState(sticker, show);
        return this;
    }

    public final void drawDeleteIcon(Canvas canvas, float x, float y, float offset) {
        // The icon is drawn only while offset lies within ±10.
        if (offset > 10.0F || offset < -10.0F) return;

        float drawableHeight = iconDrawable.getIntrinsicHeight();
        if (y < drawableHeight) {
            y = drawableHeight;
        }

        float textWidth = textPaint.measureText(text);
        // The icon is the text width plus 90 px wide, with its bottom 45 px above y. For text
        // width 100 at x 200, it spans 105..295.
        iconDrawable.setBounds((int)(x - textWidth / 2.0F - 45.0F), (int)(y - 45.0F - drawableHeight), (int)(x + textWidth / 2.0F + 45.0F), (int)(y - 45.0F));
        iconDrawable.draw(canvas);

        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits at the icon's vertical centre plus half the text size, nudged up 3 px.
        float ty = y - 45.0F - drawableHeight / 2.0F + textPaint.getTextSize() / 2.0F - 3.0F;
        canvas.drawText(text, x, ty, textPaint);
    }
}
