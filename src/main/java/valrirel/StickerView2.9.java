package valrirel;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import AppHolder.editor.DeepLinkRouter.ActionKeys.EdgeStates.EdgeState;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Adapters.Grid.StickerAdapter;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Adapters.cache.BitmapCache;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Panels.PaintConfig;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Panels.StrokeConfig;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Panels.ListUtils;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Panels.StickerContainer;
import AppHolder.editor.DeepLinkRouter.ActionKeys.Panels.StickerCallback;

public class StickerView2
        extends View
        implements StickerContainer {

    public Paint guidePaint;
    public StickerCallback stickerCallback;
    public ControlPoint selectedPoint;
    public BorderSticker borderSticker;
    public Bitmap bitmap;
    public float downX;
    public float downY;
    public BitmapSticker bitmapSticker;
    public ListUtils listUtils;
    public CropOverlay cropOverlay;
    public ControlPoint rotatePoint;
    public Paint bitmapPaint2;
    public ControlPoint scalePoint;
    public StickerAdapter stickerAdapter;
    public GestureDetector gestureDetector;
    public boolean isMoving;
    public boolean isLocked = false;
    /**
     * 标记控制点编辑状态和图片移动编辑状态
     */
    public int mode = 0;
    public final float[] matrixValues = new float[9];
    public final List<ControlPoint> controlPoints = new ArrayList<>(4);
    public boolean cropVisible = true;
    public final List<Sticker> stickers = new ArrayList<>();
    public final Paint linePaint = new Paint();
    public final Paint controlPaint = new Paint();
    public final Paint pointPaint = new Paint();
    //获取 sticker 边界点时的临时数组
    public final float[] boundPoints = new float[8];
    public final float[] touchPoint = new float[2];
    public int touchState = 0;
    public Sticker currentSticker = createEmptySticker();
    public long lastTapTime = 0L;
    public long pressStartTime = 0L;
    public EdgeState cropEdge = new EdgeState();
    public final List<PaintConfig> sizeConfigs = new ArrayList<>();
    public int selectedIndex = -1;
    public final ValueAnimator sizeAnimator = ValueAnimator.ofInt(0, animDuration);
    public final List<PaintConfig> selectedSizes = new ArrayList<>();
    /**
     * 滑动有效的距离
     */
    public final int touchSlop;
    public boolean selectable;
    public final int cropColor;

    /**
     * @return 返回 null: 表示没有选中控制点
     * 否则返回被选中的控制点
     */
    @Nullable
    public ControlPoint findControlPoint() {
        // 不是当前选中的贴纸，或未设置支持控制点, 返回
        Sticker sticker = currentSticker;
        if (sticker != null && selectable) {
            //如果贴纸被锁定了，并且不是 BitmapSticker，则返回
            if (sticker.isLocked() && !(currentSticker instanceof BitmapSticker)) {
                return null;
            }
            for (ControlPoint p : controlPoints) {
                // 按下的位置落在控制点的触摸范围内
                float dx = p.getX() - downX;
                float dy = p.getY() - downY;
                // The hit area is a circle of twice the point's radius, e.g. radius 10 accepts
                // touches up to 20 px away.
                if (dx * dx + dy * dy <= Math.pow(p.getRadius() + p.getRadius(), 2.0)) {
                    return p;
                }
            }
        }
        return null;
    }

    @Override
    public void moveSticker(Sticker sticker, float x, float y) {
        sticker.getMatrix().postTranslate(x, y);

        if (sticker == borderSticker) {
            // A BorderSticker also carries its inner sticker along.
            borderSticker.getSticker().getMatrix().postTranslate(x, y);
        }

        if (sticker instanceof ImageSticker) {
            BorderSticker border = ((ImageSticker) sticker).getBorder();
            if (border != null) {
                border.getMatrix().postTranslate(x, y);
                // Bounds must be refreshed before updateSticker sees the moved border.
                border.updateBounds();
                updateSticker(border);
            }
        }

        updateSticker(sticker);
    }

    @Override
    public void onDataChanged() {
        if (bitmap != null) {
            // The cache key is stored on cropEdge and built from the StrokeConfig instance's
            // string form.
            cropEdge.text = String.valueOf(StrokeConfig.getInstance());
            BitmapCache.getInstance().update(cropEdge.text, bitmap);
        }
    }

    /**
     * 将指定 sticker 移动到第一个可见 sticker 的位置
     */
    @Override
    public void bringStickerForward(@NonNull Sticker sticker) {
        if (!isVisible(sticker)) {
            return;
        }
        // 查找第一个可见的 sticker
        int first = -1;
        for (int i = 0; i < stickers.size(); i++) {
            if (isVisible(stickers.get(i))) {
                first = i;
                break;
            }
        }
        // With no visible sticker there is no target slot.
        if (first == -1) {
            return;
        }
        //查找 sticker 所在的索引
        int index = stickers.indexOf(sticker);
        if (index == -1) {
            return;
        }
        if (first == index) {
            return;
        }
        //索引向前移动一格，一直移动到最前
        while (index != first) {
            // Adjacent swaps give the adapter one notifyItemMoved per step. For example, index 5
            // and first 2 give moves 5→4, 4→3 and 3→2, and the stickers in between shift back by
            // one.
            Collections.swap(stickers, index, index - 1);
            this.stickerAdapter.notifyItemMoved(index, index - 1);
            index--;
        }
        invalidate();
    }

    public final float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0L, to = 9L) int valueIndex) {
        // Index 0 is the x scale and index 2 the x translation. The shared array is overwritten on
        // every call.
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    @Override
    @NonNull
    public StickerContainer setOperationListener(@Nullable StickerCallback operationListener) {
        this.stickerCallback = operationListener;
        return this;
    }

    @Override
    public void alignToTop(Sticker sticker) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(),0);

        float translateX = getMatrixValue(sticker.getMatrix(),2);

        // setTranslate drops any rotation or skew, and only the x scale is reapplied as a uniform
        // scale.
        sticker.getMatrix().setTranslate(translateX, displayRect.top);
        // Scaling about the same point keeps the top-left corner fixed. With scale 2, x 30 and top
        // 100, the corner stays at (30, 100).
        sticker.getMatrix().postScale(scale, scale,translateX, displayRect.top);
        listUtils.updateMatrix(sticker, sticker.getMatrix());

    }


    public final void drawCropOverlay(Canvas canvas) {
        // The crop frame is only drawn while no sticker is selected.
        if (currentSticker != null) {
            return;
        }
        // mode 为 2 时绘制裁剪框
        if (mode != 2 || !cropOverlay.isShowing()) {
            return;
        }

        RectF cropRect = cropOverlay.getCropRect();
        if (cropRect == null) {
            return;
        }

        linePaint.setColor(cropColor);
        // The rect is clamped to the view and inset by half the stroke width, so the whole stroke
        // stays inside the view.
        canvas.drawRect(Math.max(0, cropRect.left) + linePaint.getStrokeWidth() / 2F,
                Math.max(0, cropRect.top) + linePaint.getStrokeWidth() / 2F,
                Math.min(getWidth(), cropRect.right) - linePaint.getStrokeWidth() / 2F,
                Math.min(getHeight(), cropRect.bottom) - linePaint.getStrokeWidth() / 2F,
                linePaint);

        //选中控件
        if (!isLocked && !isMoving && cropVisible) {
            // The handle sits at the truncated, clamped top-left corner plus its own offset.
            float x = (int) cropRect.left, y = (int) cropRect.top;
            x = x < 0 ? 0 : x;
            y = y < 0 ? 0 : y;
            placeControlPoint(selectedPoint, x + selectedPoint.getOffsetX(), y + selectedPoint.getOffsetY(), 0);
            selectedPoint.draw(canvas, controlPaint);
        }
    }

    @Override
    @NonNull
    public BitmapSticker addBitmapSticker(Bitmap sticker,
                                          boolean select,
                                          boolean immediately,
                                          StickerOptions options,
                                          boolean syncRatio) {
        // A single BitmapSticker is reused. A later call deselects it and swaps in the new bitmap.
        if (bitmapSticker == null) {
            bitmapSticker = new BitmapSticker(new EdgeState(), sticker);
        } else {
            bitmapSticker.setSelected(false);
            bitmapSticker.setBitmap(sticker);
        }

        if (options != null) {
            bitmapSticker.setOptions(options, syncRatio);
            bitmapSticker.getOptions().applyOptions(options);
        }

        if (cropOverlay != null && bitmapSticker != null) {
            bitmapSticker.setBorder(cropOverlay.getCropRect());
        }
        // type is 4 when select is set, otherwise 5.
        bitmapSticker.type = select ? 4 : 5;

        if (immediately) {
            // Without immediately, the current selection is left unchanged.
            currentSticker = bitmapSticker;
        }
        setSelectMode(1);
        invalidate();
        stickerAdapter.addSticker(bitmapSticker);
        return bitmapSticker;
    }

    public final void drawGuideLine(Canvas ctx, float y) {
        ctx.drawLine(0, y, getWidth(), y, guidePaint);
    }

    @Override
    public void alignToBottom(Sticker sticker) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(sticker.getMatrix(),0);
        float translateX = getMatrixValue(sticker.getMatrix(),2);
        // With bottom 800, height 100 and scale 1.5, y is 650, so the scaled bottom edge lands on
        // 800.
        float translateY = displayRect.bottom - sticker.getHeight() * scale;
        sticker.getMatrix().setTranslate(translateX, translateY);
        sticker.getMatrix().postScale(scale, scale,translateX, translateY);
        listUtils.updateMatrix(sticker, sticker.getMatrix());
    }

    public final void refreshSelectedSizes() {
        selectedSizes.clear();
        // This takes the first selectedIndex + 1 configs, so -1 gives an empty list. selectedIndex
        // must stay below sizeConfigs.size().
        for (int j = 0; j <= selectedIndex; j++) {
            selectedSizes.add(sizeConfigs.get(j));
        }
        if (currentSticker != null) {
            stickerAdapter.updateSelection(currentSticker, null, selectedSizes);
        }
    }

    public void getStickerPoints(@Nullable Sticker sticker, @NonNull float[] dst) {
        if (sticker == null) {
            // A null sticker yields all-zero points instead of stale ones.
            Arrays.fill(dst, 0);
            return;
        }
        sticker.getBoundPoints(boundPoints);
        sticker.mapPoints(dst, boundPoints);
    }

    @Override
    public void onStickerReleased() {
        if (stickerCallback != null && currentSticker != null) {
            stickerCallback.onStickerEdited(currentSticker);
        }
    }

    public boolean isPointInSticker(@NonNull Sticker sticker, float x, float y) {
        if (sticker == null) {
            return false;
        }
        // The shared touchPoint array avoids allocating on each touch check.
        float[] tmp = touchPoint;
        tmp[0] = x;
        tmp[1] = y;
        return sticker.containsPoint(tmp);
    }

    /**
     * 手指松开，处理单击/双击并重置触摸状态
     */
    public void handleTouchUp(@NonNull MotionEvent event) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // A release counts as a tap only while touchState is still 1 and the finger stayed under
        // touchSlop on both axes; any larger move skips the tap handling.
        if (touchState == 1 && Math.abs(event.getX() - downX) < touchSlop
                && Math.abs(event.getY() - downY) < touchSlop) {
            Sticker sticker = currentSticker;
            if (sticker != null) {
                // State 4 keeps the single-tap callback below from firing for a quick tap on a
                // selected sticker.
                touchState = 4;
                // 两次点击间隔小于 300ms 视为双击
                if (uptimeMillis - lastTapTime < 300L && stickerCallback != null && !isLocked
                        && (sticker.contains(event.getX(), event.getY())
                        || hitsStickerArea(event.getX(), event.getY()))) {
                    stickerCallback.onDoubleTap(currentSticker);
                }
                // A press held over 1000 ms goes back to state 1, so onSingleTap fires for it.
                if (uptimeMillis - pressStartTime > 1000L) {
                    touchState = 1;
                }
            }
        }
        if (touchState == 1 && currentSticker != null && stickerCallback != null) {
            stickerCallback.onSingleTap(currentSticker);
        }
        // The state always resets here, whether or not a tap was handled.
        touchState = 0;
        lastTapTime = uptimeMillis;
    }
}
