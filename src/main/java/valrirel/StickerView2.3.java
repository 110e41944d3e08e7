package valrirel;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.editor.core.sticker.state.EdgeState;
import app.editor.core.sticker.gl.adapter.StickerAdapter;
import app.editor.core.sticker.gl.monitor.report.StickerMonitor;
import app.editor.core.sticker.api.PaintConfig;
import app.editor.core.sticker.api.ListUtils;
import app.editor.core.sticker.api.StickerContainer;
import app.editor.core.sticker.api.StickerCallback;
import app.editor.core.sticker.filter.FilterItem;
import app.editor.core.sticker.listener.OnBoundsListener;
import app.editor.core.sticker.listener.OnOffsetListener;
import app.editor.core.sticker.listener.OnScaleListener;
import app.editor.adjust.ImageAdjustments;

public class StickerView2 extends View implements StickerContainer {
    public int editMode;
    public DragHandler dragHandler;
    public BitmapShader bitmapShader;
    public int strokeCount;
    public Paint paint;
    public StickerCallback stickerCallback;
    public StringDecoder layerMask;
    public Bitmap imageBitmap;
    public int penSize;
    public Sticker effectsSticker;
    public OnBoundsListener matrixChangeListener;
    public float touchX;
    public float touchY;
    public AherSticker2 aherSticker;
    public int pointerCount;
    public ListUtils layerListener;
    public CropOverlay cropOverlay;
    public int eraserType;
    public StickerAdapter stickerAdapter;
    public GestureDetector gestureDetector;
    public boolean transparentBackground;
    public boolean lockedHandlingLayer = false;
    public int draggingMode = 0;
    public int selectMode = 0;
    public int templateMode = 0;
    public boolean copyIconEnabled = true;
    public boolean deleteIconEnabled = true;
    public boolean backgroundDeleteEnabled = true;
    public boolean stickerClickEnable = true;
    public boolean enabled = true;
    public boolean doubleClickTip = false;
    public boolean singleClickTip = false;
    public boolean operationIconTurnDown = false;
    public final Matrix imageMatrix = new Matrix();
    /**
     * Scratch buffers reused by getCenterPoint on every call.
     */
    public final float[] pointBuffer = new float[2];
    public final float[] pointBufferOut = new float[2];
    public PointF centerPoint = new PointF();
    public Sticker currentSticker = createDefaultSticker();
    public EdgeState backgroundTracker = new EdgeState();
    public RectF displayBounds = new RectF();
    public int penType = 1;
    public final ValueAnimator animator = ValueAnimator.ofInt(0, animatorEndValue);
    public final List<PaintConfig> sizeConfigs = new ArrayList<>();
    public boolean showIcons;
    public boolean onDrawBorder;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                // A new gesture always restarts the count at one, whatever was left from the
                // previous gesture.
                pointerCount = 1;
                onTouchDown(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // The count is left at one rather than zero, so it matches the value a following
                // ACTION_DOWN sets.
                pointerCount = 1;
                // Lifting the last finger in eraser mode stops the eraser animation and redraws.
                if (eraserType != 0) {
                    animator.cancel();
                    endEraserAnimation();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                // A second finger also ends the eraser animation, so it does not keep running once
                // the gesture becomes multi-touch.
                if (eraserType != 0) {
                    animator.cancel();
                    endEraserAnimation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            default:
                break;
        }
        // The overlay gets the updated count before any handler below sees this event.
        cropOverlay.setPointerCount(pointerCount);
        // Long press is switched off on every event, before the detector receives it.
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.onTouchEvent(motionEvent);
        if (eraserType == 0) {
            // Sticker handling applies in select mode 1 or whenever a sticker is selected; the
            // background is handled only when neither holds.
            if (selectMode == 1 || currentSticker != null) {
                handleStickerTouch(motionEvent);
            } else {
                handleBackgroundTouch(motionEvent);
            }
        } else if (pointerCount > 1) {
            cropOverlay.handleMultiTouch(motionEvent);
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }


    @Override
    public void setApplyTemplateFlag(boolean b) {
        if (stickerAdapter != null) {
            stickerAdapter.setApplyTemplateFlag(b);
        }
    }

    @Override
    public void setBackgroundDeleteEnable(boolean b) {
        backgroundDeleteEnabled = b;
    }

    @Override
    public void setBackgroundEditRendererBean(ImageAdjustments ImageAdjustments) {
        backgroundTracker.rendererBean = ImageAdjustments;
        if (stickerAdapter != null) {
            stickerAdapter.setBackgroundEditRendererBean(ImageAdjustments);
        }
    }

    @Override
    public void setBackgroundFilterData(FilterItem filterItem) {
        backgroundTracker.filterData = filterItem;
    }

    @Override
    public void setBackgroundLayerElement(EdgeState pVar) {
        if (pVar != null) {
            backgroundTracker = pVar;
            stickerAdapter.setBackgroundLayerElement(pVar, imageBitmap, getTransparentBackground());
        }
    }

    @Override
    public void setBackgroundLayerMask(StringDecoder stickerMask) {
        // Compared against the old mask before it is replaced, so a selected mask stays selected
        // as the new one.
        if (currentSticker == layerMask) {
            currentSticker = stickerMask;
        }
        layerMask = stickerMask;
        // A null mask removes the background mask instead of passing null to the adapter.
        if (layerMask == null) {
            removeBackgroundLayerMask();
        } else {
            stickerAdapter.setBackgroundLayerMask(layerMask);
        }
    }

    @Override
    public void setBackgroundLayerSelectEnable(boolean b) {
        enabled = b;
    }

    @Override
    public void setBgImageBitmap(Bitmap bitmap) {
        // The view bitmap and overlay are updated first, then the adapter, then updateSticker
        // applies the overlay's view state.
        setImageBitmap(bitmap);
        if (stickerAdapter != null) {
            stickerAdapter.setBackgroundBitmap(bitmap, backgroundTracker, transparentBackground);

        }
        updateSticker();
    }

    @Override
    public void setBorder(boolean hasBorder) {
        onDrawBorder = hasBorder;
        invalidate();
    }

    public void setCopyIconEnable(boolean b) {
        copyIconEnabled = b;
    }

    @Override
    public void setDeleteIconEnable(boolean b) {
        deleteIconEnabled = b;
    }

    @Override
    public void setDrawMode(int drawMode) {
        this.draggingMode = drawMode;
        invalidate();
    }

    @Override
    public void setEditRendererBean(ImageAdjustments ImageAdjustments) {
        // A null value is ignored, so the existing renderer bean stays in place.
        if (ImageAdjustments == null) {
            return;
        }
        // Goes to the selected sticker's element, or to the background when nothing is selected.
        if (currentSticker != null) {
            currentSticker.getElement().rendererBean = ImageAdjustments;
        } else {
            backgroundTracker.rendererBean = ImageAdjustments;
        }
        if (stickerAdapter != null) {
            stickerAdapter.setEditRendererBean(ImageAdjustments);
        }
    }

    @Override
    public void setEnableDoubleClickTip(boolean b) {
        doubleClickTip = b;
    }

    @Override
    public void setEnableSingleClickTip(boolean b) {
        singleClickTip = b;
    }

    @Override
    public void setEraserType(int i) {
        eraserType = i;
        cropOverlay.setEraserMode(eraserType != 0);
    }

    public void setGLDataHelper(StickerAdapter StickerAdapter) {
        stickerAdapter = StickerAdapter;
    }

    @Override
    public void setIcons(boolean icons) {
        showIcons = icons;
        postInvalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The sticker is reset only when isBitmapChanged reports a different bitmap.
        if (aherSticker != null && isBitmapChanged(imageBitmap, bitmap)) {
            aherSticker.reset();
        }
        imageBitmap = bitmap;
        if (cropOverlay != null) {
            cropOverlay.setBitmap(bitmap);
            cropOverlay.update();
            RectF displayRect = getDisplayRect();
            // With no display rect, displayBounds keeps its previous value.
            if (displayRect != null) {
                displayBounds.set(displayRect);
            }
        }
        if (aherSticker == null) {
            // If the sticker is still missing after a short delay, notify the monitor.
            postDelayed(() -> {
                // Checked again when the delay ends, because the sticker may have been attached
                // within those 500 ms.
                if (aherSticker == null) {
                    StickerMonitor.INSTANCE.onStickerMissing();
                }
            }, 500L);
        }
    }

    @Override
    public void setLockedHandlingLayer(boolean b) {
        // Redraws only when the lock state actually changes.
        if (lockedHandlingLayer == b) {
            return;
        }
        lockedHandlingLayer = b;
        invalidate();
    }

    public void setOnLayerListener(ListUtils onStickerOperationListener3) {
        layerListener = onStickerOperationListener3;
    }

    public void setOnMatrixChangeListener(OnBoundsListener onStickerMatrixChangedListener) {
        matrixChangeListener = onStickerMatrixChangedListener;
        if (cropOverlay != null) {
            cropOverlay.setOnMatrixChangeListener(onStickerMatrixChangedListener);
        }
    }

    @Override
    public void setOnScaleChangeListener(OnScaleListener onImageScaleChangeListener) {
        cropOverlay.setOnScaleChangeListener(onImageScaleChangeListener);
    }

    @Override
    public void setOnViewDragListener(OnOffsetListener onImageViewDragListener) {
        cropOverlay.setOnViewDragListener(onImageViewDragListener);
    }

    @Override
    public void setOperationIconTurnDownEnable(boolean b) {
        operationIconTurnDown = b;
    }

    @Override
    public void setPenSize(int i) {
        penSize = i;
    }

    @Override
    public void setPenType(int i) {
        penType = i;
    }

    @Override
    public void setTemplateMode(int i) {
        templateMode = i;
    }

    @Override
    public void setTransparentBackground(boolean b) {
        transparentBackground = b;
    }

    @Override
    public void setWatermarkClickEnable(boolean b) {
        stickerClickEnable = b;
    }

    @Override
    public void setZoomable(boolean z) {
        cropOverlay.setZoomable(z);
    }

    @NonNull
    public PointF getCenterPoint() {
        if (currentSticker == null) {
            centerPoint.set(0.0f, 0.0f);
        } else {
            currentSticker.computeCenterPoint(centerPoint, pointBuffer, pointBufferOut);
        }
        return centerPoint;
    }

    public final void updateSticker() {
        if (cropOverlay != null) {
            AherSticker2 sticker = aherSticker;
            if (sticker != null) {
                // Resets before applying the overlay's view state, so that state is applied to a
                // fresh sticker.
                sticker.reset();
                aherSticker.applyViewState(cropOverlay.getViewState());
                ListUtils listener = layerListener;
                if (listener != null) {
                    Sticker layerSticker = aherSticker;
                    // The listener hears of the update only after the view state has been applied.
                    listener.onLayerUpdated(layerSticker, layerSticker.getLayerData());
                }
            }
        }
    }

    @Override
    public void refreshAherSticker() {
        AherSticker2 sticker = aherSticker;
        if (sticker != null) {
            sticker.refresh();
            invalidate();
        }
    }

    @Override
    public void clearSelection() {
        // While the handling layer is locked, the selection cannot be cleared.
        if (lockedHandlingLayer) {
            return;
        }
        currentSticker = null;
        // The mode is captured before setSelectMode(0), so the callback fires only when the mode
        // really changed.
        int previousMode = selectMode;
        setSelectMode(0);
        StickerCallback callback = stickerCallback;
        if (callback != null) {
            int newMode = selectMode;
            if (newMode != previousMode) {
                // currentSticker is always null at this point.
                callback.onSelectModeChanged(newMode, currentSticker);
            }
        }
        invalidate();
    }

    /**
     * Returns 0 when no sticker is selected.
     */
    public final float getCurrentStickerMatrixValue() {
        Sticker sticker = currentSticker;
        if (sticker == null) {
            return 0.0F;
        }
        return sticker.computeMatrixValue(imageMatrix);
    }

    @Override
    public void selectEffectsSticker() {
        Sticker sticker = effectsSticker;
        if (sticker != null) {
            selectSticker(sticker);
        } else {
            // Selects directly, without selectSticker, and the result may be null.
            currentSticker = effectsSticker = getCurrentEffectsSticker();
            invalidate();
        }
    }
}
