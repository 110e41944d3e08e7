package valrirel;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import lib.sticker.view.core.adapter.StickerAdapter;
import valrirel.SizeConfig;
import lib.sticker.view.core.api.StickerLinkListener;
import valrirel.StickerOperator;
import lib.sticker.view.core.api.handler.ClearHandler;
import lib.sticker.view.core.api.handler.LayerHandler;
import lib.sticker.view.core.api.handler.LayerTouchHandler;
import lib.sticker.view.core.api.handler.MirrorHandler;
import lib.sticker.view.core.api.handler.MoveHandler;
import lib.sticker.view.core.api.handler.ResizeHandler;
import lib.sticker.view.core.api.handler.RotateFlipHandler;
import lib.sticker.view.core.api.handler.RotateHandler;

/**
 * Sticker canvas that keeps the sticker list and the control-point buttons, and maps touches and
 * gestures onto the active sticker's matrix.
 */
public class StickerView2 extends View implements StickerOperator {
    public int touchMode;
    public ControlPoint rotateButton;
    public int initialRotation;
    public Paint borderPaint;
    public float dragScale;
    public String flipLabel;
    public ControlPoint resizeButton;
    public BorderSticker borderSticker;
    public String deleteLabel;
    public boolean pendingUpdate;
    public ControlPoint rotateFlipButton;
    public SizeConfig activeLayer;
    public Drawable iconDrawable;
    public Sticker pendingSticker;
    public boolean pendingUpdate2;
    public float baseScale;
    public ControlPoint moveButton;
    public ControlPoint layerButton;
    public ControlPoint clearButton;
    public float touchX;
    public float touchY;
    public float viewHeight;
    public ControlPoint touchedControl;
    public ContentSticker content;
    public ControlPoint layerUpButton;
    public float pivotRadius;
    public ControlPoint flipButton;
    public float offsetY;
    public StickerLinkListener linkListener;
    public ControlPoint stickerButton;
    public ControlPoint mirrorButton;
    public StickerAdapter adapter;
    public boolean isDraggingControl = false;
    public int stickerId = 0;
    public final List<ControlPoint> controlPoints = new ArrayList<>(4);
    public boolean enabled = true;
    public final List<Sticker> stickers = new ArrayList<>();
    public final Paint paint = new Paint();
    public final Matrix savedMatrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();
    public PointF centerPoint = new PointF();
    public float angleDelta = 0;
    public float scaleDistance = 0;
    public int touchStatus = 0;
    public Sticker activeItem = createEmptySticker();
    public long touchStartTime = 0;
    public final List<SizeConfig> allItems = new ArrayList<>();
    /**
     * -1 means no item is selected.
     */
    public int selectedIndex = -1;
    public Point downPoint = new Point();
    public Point upPoint = new Point();
    public int animatedOffset = 0;
    public final int maxOffset = SizeConfig.getMaxValue();
    /**
     * Runs from 0 up to maxOffset, which is fixed when the view is created.
     */
    public final ValueAnimator offsetAnimator = ValueAnimator.ofInt(0, maxOffset);
    public final List<SizeConfig> selectedItems = new ArrayList<>();
    public final int touchSlop;
    public boolean enabled2;

    /**
     * Animates the vertical offset and notifies the adapter once the animation reaches its end.
     */
    public final void animateOffset() {
        offsetAnimator.setDuration(300);
        offsetAnimator.addUpdateListener(animation -> {
            animatedOffset = (int) animation.getAnimatedValue();
            // Example: with viewHeight 1000 and maxOffset 200, offsetY moves from 1000 down to
            // 800.
            this.offsetY = viewHeight - animatedOffset;
            this.invalidate();
            // ValueAnimator reports the end value on its last frame, so this block runs when the
            // offset animation completes.
            if (animatedOffset == maxOffset) {
                downPoint.set((int) dragScale, (int) (viewHeight - animatedOffset));
                commitOffset();
                // Only the selected items are passed while a later item exists. When selectedIndex
                // is -1 and allItems is empty, the else branch passes allItems.
                if (selectedIndex < allItems.size() - 1) {
                    adapter.notify(activeItem, null, selectedItems, downPoint, upPoint, stickerId);
                } else {
                    adapter.notify(activeItem, null, allItems, downPoint, upPoint, stickerId);
                }
            }
        });
        offsetAnimator.start();
    }

    @NonNull
    @Override
    public StickerOperator attachSticker(@NonNull Sticker sticker, boolean addToEnd) {
        bindSticker(sticker, addToEnd);
        return this;
    }

    public void initButtons() {
        deleteLabel = getContext().getResources().getString(R.string.akw);
        flipLabel = getContext().getResources().getString(R.string.ri);
        iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.avp);

        // The resize, mirror and flip buttons share one drawable. The sticker and flip buttons
        // both use LayerTouchHandler.
        resizeButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a8z), 0);
        resizeButton.setHandler(new ResizeHandler());
        mirrorButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a8z), 0);
        mirrorButton.setHandler(new MirrorHandler());
        layerButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a94), 3);
        layerButton.setHandler(new LayerHandler());
        clearButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a91), 2);
        clearButton.setHandler(new ClearHandler());

        moveButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a92), 2);
        moveButton.setHandler(new MoveHandler());
        layerUpButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a90), 1);
        layerUpButton.setHandler(new LayerUpHandler());
        rotateButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a95), 1);
        rotateButton.setHandler(new RotateHandler());
        rotateFlipButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a93), 1);
        rotateFlipButton.setHandler(new RotateFlipHandler());
        stickerButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a91), 0);
        stickerButton.setHandler(new LayerTouchHandler());
        flipButton = new ControlPoint(ContextCompat.getDrawable(getContext(), R.drawable.a8z), 1);
        flipButton.setHandler(new LayerTouchHandler());
    }

    /**
     * @param sticker selected sticker
     */
    @Override
    public void onStickerSelected(Sticker sticker) {
        if (sticker == borderSticker) {
            borderSticker = null;
            clearSelection();
            activeItem = null;
            setSelectMode(0);
            invalidate();
        }
        // A border sticker selects the sticker whose id matches its tag
        if (sticker instanceof BorderSticker) {
            // A tag of 0 skips the lookup, so the border sticker selects nothing.
            int id = sticker.getStickerTag();
            Sticker match = null;
            if (id != 0) {
                // The loop does not stop at the first hit, so the last sticker with a matching id
                // wins.
                for (Sticker item : stickers) {
                    if (item.getStickerId() == id) {
                        match = item;
                    }
                }
            }
            // Only an image sticker is selected. It gets the border sticker as its owner before it
            // becomes active.
            if (match instanceof ImageSticker) {
                if (linkListener != null) {
                    linkListener.notify(sticker, stickers.indexOf(match));
                }
                ImageSticker sticker1 = (ImageSticker) match;
                sticker1.setOwner(sticker);
                activeItem = match;
                setSelectMode(1);
                invalidate();
            }
        }
    }

    /**
     * Snaps the active sticker onto a gesture only when the gesture point is near the pivot and
     * the rotation differs from the initial rotation by at most 5 degrees; otherwise returns
     * false.
     */
    public final boolean applyGesture(ElementInfo elementInfo) {
        PointF gesturePoint = elementInfo.getPoint();
        PointF pivotPoint = getPivot();
        if (!isNear(gesturePoint, pivotPoint)) {
            return false;
        }
        float angle = elementInfo.getAngle() - getInitialRotation();
        boolean smallRotation = Math.abs(angle) <= 5.0f;
        if (!smallRotation) {
            return false;
        }
        // 1. Move the pivot onto the gesture point
        transformMatrix.postTranslate(gesturePoint.x - pivotPoint.x, gesturePoint.y - pivotPoint.y);
        // 2. Apply rotation around the gesture point
        transformMatrix.postRotate(angle, gesturePoint.x, gesturePoint.y);
        float currentSpan = elementInfo.getSpan();
        float currentHeight = elementInfo.getHeight();
        float pivotSize = getCurrentHeight();
        float baseScale1 = getBaseScale();
        // Span is tested before height, so when both fall within touchSlop, only the span ratio is
        // applied.
        boolean likelyScale = Math.abs(currentSpan - baseScale1) <= touchSlop;
        boolean likelyResize = Math.abs(currentHeight - pivotSize) <= touchSlop;
        if (likelyScale) {
            // 3. Scale by the ratio of the current span to the base scale
            float scaleFactor = currentSpan / baseScale1;
            transformMatrix.postScale(scaleFactor, scaleFactor, gesturePoint.x, gesturePoint.y);
            return true;
        }
        if (likelyResize) {
            float scaleFactor = currentHeight / pivotSize;
            transformMatrix.postScale(scaleFactor, scaleFactor, gesturePoint.x, gesturePoint.y);
            return true;
        }
        return false;
    }

    @Override
    public int indexOfItem(Sticker sticker) {
        if (sticker == null) {
            return -1;
        }
        // A border sticker resolves to the first sticker whose id equals its tag. With no match,
        // it falls back to its own index in the list.
        if (sticker instanceof BorderSticker) {
            for (int i = 0; i < stickers.size(); i++) {
                if (stickers.get(i).getStickerId() == sticker.getStickerTag()) {
                    return i;
                }
            }
        }
        return stickers.indexOf(sticker);
    }

    @Override
    public void refreshLayout() {
        requestLayout();
    }

    @Override
    public boolean cancelTransform() {
        // The item lists are cleared even when no restore happens and false is returned.
        selectedItems.clear();
        allItems.clear();
        activeLayer = null;
        // A restore is attempted only when there is a selection and the active sticker is an image
        // sticker.
        if (selectedIndex != -1 && activeItem != null && activeItem instanceof ImageSticker) {
            return ((ImageSticker) activeItem).tryRestore(true);
        } else {
            return false;
        }
    }

    /**
     * @param event the down event
     * @return whether the event is consumed
     */
    public boolean onTouchDown(@NonNull MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // Find the control point at the touch location
        touchedControl = findControl();
        // If a control point is found and currently processing a gesture, and drag is not allowed, ignore the event
        if (touchedControl != null && isDraggingControl && !canDragControl(touchedControl)) {
            return false;
        }
        // Check if a control point is touched; if not, check if a sticker needs to be selected
        boolean needSticker = false;
        // Set touch state to DOWN (1)
        touchStatus = 1;
        // Record the start time of touch event (milliseconds)
        touchStartTime = SystemClock.uptimeMillis();
        // Center point for the gesture
        centerPoint = getTouchPoint();
        // Initial angle between center point and touch point
        angleDelta = angleBetween(centerPoint.x, centerPoint.y, touchX, touchY);
        // Initial distance between center point and touch point
        scaleDistance = getDistance(centerPoint.x, centerPoint.y, touchX, touchY);
        // If the control point was touched, set the status to control point selection mode
        if (touchedControl != null) {
            touchStatus = 3;
            touchedControl.onTouch(this, event);
        }
        // Otherwise, if a sticker is selected, set the flag to process the gesture after the sticker is selected
        else if (activeItem != null) {
            needSticker = true;
        }
        // If a sticker is selected, save its current matrix
        if (activeItem != null) {
            // Snapshot of the sticker matrix at touch down, taken before any change in this
            // gesture.
            savedMatrix.set(activeItem.getMatrix());
            rebuildEntries();
        }
        invalidate();
        // Consume the event if a control point or a sticker is selected, otherwise let needSticker decide
        if (touchedControl != null || activeItem != null) {
            return true;
        } else {
            return needSticker;
        }
    }

    /**
     * Draws a vertical line at x spanning the full view height.
     */
    public final void drawGuideLine(Canvas canvas, float x) {
        canvas.drawLine(x, 0, x, getHeight(), borderPaint);
    }

    public final float getBaseScale() {
        // Returns 0 without an active sticker.
        if (activeItem == null) return 0;
        return activeItem.getScaleOf(transformMatrix);
    }

    @Override
    public boolean handleBack() {
        // Back is consumed only while content is unlocked. Once it is locked here, the next back
        // press returns false.
        if (content != null && !content.locked) {
            content.setLocked(true);
            content.release();
            invalidate();
            adapter.reset();
            return true;
        }
        return false;
    }

}
