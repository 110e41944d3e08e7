package valrirel;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;
import app.common.core.core.core.render.AppContext;
import app.editor.core.sticker.attach.ImageAttacher;
import camera.focus.EdgeState;
import app.editor.core.sticker.filter.FilterData;
import app.editor.core.sticker.layer.LayerOperationListener;
import valrirel.StickerOperator;
import app.drawing.layers.LayerGroup;

public class StickerView extends AppCompatImageView implements StickerOperator {

    public AppContext rendererBean;

    public ImageAttacher attacher;
    public StringDecoder backgroundMask;
    public Bitmap sourceBitmap;
    public int touchCount;

    public int selectMode = 0;

    public int clickState = 0;

    public boolean deleteIconEnable = true;
    public boolean backgroundDeleteEnable = true;
    public boolean addOneEnable = true;
    /** 放所有的sticker */
    public final List<Layer> stickers = new ArrayList<>();
    //水印
    public Intrinsics watermark;
    public boolean enableDoubleClickTip = false;
    public LayerOperationListener layerOperationListener;
    public Layer currentSticker;
    public final Rect stickerClipRect;
    public Rect clipRectBitmapBound;
    public boolean isTransparentBackground;
    public boolean isDrawBorder;

    @Override
    @Nullable
    public Layer getWatermarkLayer() {
        return watermark;
    }

    @Override
    public AppContext getEditRendererBean() {
        // Lookup order is the selected sticker's bean, then the view-wide bean, then the
        // background element's bean, which is created on first use. A selected layer that is
        // neither a LayerGroup nor a StringDecoder gets a new AppContext on every call, and
        // nothing here stores it.
        final Layer layer = currentSticker;
        if (layer != null) {
            if (layer instanceof LayerGroup) {
                return ((LayerGroup) layer).getRendererBean();
            } else if (layer instanceof StringDecoder) {
                return  ((StringDecoder) layer).getRendererBean();
            }
            return new AppContext();
        }
        if (rendererBean != null) {
            return rendererBean;
        }
        if (edgeState.rendererBean == null) {
            edgeState.rendererBean = new AppContext();
        }
        return edgeState.rendererBean;
    }

    @Nullable
    @Override
    public Layer getHandingGroupLayer() {
        if (currentSticker != null) {
            // A group key of 0 means the sticker is ungrouped. Otherwise the first layer in list
            // order with that group id is returned, which may be the selected sticker itself.
            final int groupId = currentSticker.getGroupKey();
            if (groupId != 0) {
                for (Layer layer : stickers) {
                    if (layer.getGroupId() == groupId) {
                        return layer;
                    }
                }
            }
        }
        return currentSticker;
    }

    @Override
    public Layer getHandingLayer() {
        return currentSticker;
    }

    @Override
    public int getImageAlphaVal() {
        return getImageAlpha();
    }

    @Nullable
    @Override
    public LayerOperationListener getLayerOperationListener() {
        return layerOperationListener;
    }

    @Override
    public List<Layer> getLayersList() {
        return  stickers;
    }

    /**
     * 优先返回主抠图贴纸, 否则返回第一个抠图贴纸
     */
    @Override
    public LayerGroup getMainCutoutSticker() {
        // Hidden layers are skipped. The first visible main cutout returns at once; otherwise the
        // first visible cutout is kept; null if there is neither.
        LayerGroup fallback = null;
        for (Layer layer : stickers) {
            if (layer instanceof LayerGroup && !layer.isHidden()) {
                final EdgeState element = layer.getElement();
                if (element.mainCutoutFlag == 1) {
                    return (LayerGroup) layer;
                }
                if (fallback == null && element.cutoutFlag == 1) {
                    fallback = (LayerGroup) layer;
                }
            }
        }
        return fallback;
    }

    @Override
    public Matrix getImageMatrix() {
        return attacher.getMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return attacher.getScaleType();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public Rect getStickerClipRect() {
        return stickerClipRect;
    }

    @Override
    public void setBgImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setBackgroundEditRendererBean(AppContext rendererBean) {
        edgeState.rendererBean = rendererBean;
        updateColorFilter();
    }

    @Override
    public void setBackgroundFilterData(FilterData filterData) {
        edgeState.filterData = filterData;
    }

    @Override
    public void setBackgroundLayerElement(EdgeState element) {
        // A null element is ignored and the previous background element stays in use.
        if (element != null) {
            edgeState = element;
        }
    }

    @Override
    public void setBackgroundLayerMask(StringDecoder mask) {
        // The comparison must run before the reassignment below, so a selected old mask hands the
        // selection to the new one instead of leaving it on a detached mask.
        if (currentSticker == backgroundMask) {
            currentSticker = mask;
        }
        backgroundMask = mask;
    }

    @Override
    public float getScale() {
        return attacher.getScale();
    }

    public Bitmap getGraffitiBitmap() {
        setDrawingCacheEnabled(true);
        buildDrawingCache(true);
        return getDrawingCache(true);
    }


    @Override
    public void setBorder(boolean flag) {
        isDrawBorder = flag;
        invalidate();
    }

    @Override
    public void setDrawMode(int type) {
        clickState = type;
        invalidate();
    }

    @Override
    public void setEnableDoubleClickTip(boolean enable) {
        enableDoubleClickTip = enable;
    }

    @Override
    public void setBringToFrontCurrentSticker(Layer sticker) {
        // The break ends the loop right after the removal, so the iterator never advances over the
        // modified list and cannot throw ConcurrentModificationException. Only the first identical
        // entry is removed. A sticker not yet in the list is still appended.
        for (Layer item : stickers) {
            if (item == sticker) {
                stickers.remove(item);
                break;
            }
        }
        stickers.add(sticker);
        invalidate();
    }

    @Override
    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    public int getSelectMode() {
        return selectMode;
    }

    @Override
    public void setEraserType(int type) {
        eraserType = type;
        // Only eraser type 0 turns smoothing off; every other value turns it on.
        if (type == 0) {
            attacher.setSmoothEnabled(false);
        } else {
            attacher.setSmoothEnabled(true);
        }
    }

    @Override
    public void setEditRendererBean(AppContext rendererBean) {
        if (rendererBean == null) return;
        // Mode 0 pushes the bean to every group, each group's mask, the background mask and the
        // view bean. Mode 2 updates only the view bean. Mode 1 updates only the selected sticker.
        // Any other mode, or mode 1 with nothing selected, changes nothing.
        switch (selectMode) {
            case 0:
                for (Layer layer: stickers) {
                    if (layer instanceof LayerGroup) {
                        LayerGroup sticker = (LayerGroup)layer;
                        sticker.setEditRendererBean(rendererBean);
                        final StringDecoder mask = sticker.getBackgroundMask();
                        if (mask != null) {
                            mask.setRendererBean(rendererBean);
                        }
                    }
                }
                if (backgroundMask != null) {
                    backgroundMask.setRendererBean(rendererBean);
                }
                if (this.rendererBean == null) {
                    this.rendererBean = new AppContext();
                }
                // The incoming bean goes through setRendererBean on this view's own instance
                // rather than replacing the field.
                this.rendererBean.setRendererBean(rendererBean);
                updateColorFilter();
                break;
            case 2:
                if (this.rendererBean == null) {
                    this.rendererBean = new AppContext();
                }
                this.rendererBean.setRendererBean(rendererBean);
                updateColorFilter();
                break;
            case 1:
                if (currentSticker != null) {
                    if (currentSticker instanceof LayerGroup) {
                        ((LayerGroup)currentSticker).setEditRendererBean(rendererBean);
                    } else if (currentSticker instanceof StringDecoder) {
                        ((StringDecoder)currentSticker).setRendererBean(rendererBean);
                    }
                    invalidate();
                }

        }
    }

    public int eraserType;


    public void setAddOneEnable(boolean flag) {
        addOneEnable = flag;
    }

    @Override
    public void setDeleteIconEnable(boolean flag) {
        deleteIconEnable = flag;
    }

    @Override
    public void setBackgroundDeleteEnable(boolean flag) {
        backgroundDeleteEnable = flag;
    }

    public int minClickDelayTime;

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The tiled background is painted first. A missing or recycled sourceBitmap skips both the
        // image and the background mask.
        drawTiledBackground(canvas);

        final Bitmap bitmap = sourceBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            super.onDraw(canvas);
            if (backgroundMask != null && !backgroundMask.selectMode) {
                // save/restore keeps the two clips, bitmap bounds intersected with the sticker
                // clip rect, from reaching the stickers drawn below.
                canvas.save();
                canvas.clipRect(clipRectBitmapBound);
                canvas.clipRect(stickerClipRect, Region.Op.INTERSECT);
                // Only a selected background mask is drawn with the current draw mode; otherwise
                // it is drawn in mode 0.
                if (currentSticker == backgroundMask) {
                    backgroundMask.draw(canvas, clickState);
                } else {
                    backgroundMask.draw(canvas, 0);
                }
                canvas.restore();
            }
        }

        if (attacher != null && watermark != null) {
            watermark.updateWatermark(attacher.getBitmapId());
        }

        // Draw mode 2 draws layers; every other value draws stickers.
        switch (clickState) {
            case 0:
                drawStickers(canvas);
                break;
            case 2:
                drawLayers(canvas);
                break;
            case 1:
                drawStickers(canvas);
                break;
            default:
                drawStickers(canvas);
                break;
        }

        // Border and handles come last so they are painted over all content.
        drawBorder(canvas);
        drawHandles(canvas);
    }

    public GestureDetector gestureDetector;


    public float touchDownX;
    public float touchDownY;


    public ValueAnimator animator;
    public float animatorValue;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Masking drops the pointer-index bits so POINTER_DOWN and POINTER_UP match the cases
        // below.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                // DOWN and UP reset the count to 1 instead of counting, so a missed pointer event
                // cannot leave it off for the next gesture.
                touchCount = 1;

                onTouchDown(touchDownX, touchDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                touchCount = 1;
                if (eraserType != 0) {
                    animator.cancel();
                    resetAnimation();
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                touchCount++;
                if (eraserType != 0) {
                    animator.cancel();
                    resetAnimation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchCount--;
                break;
        }
        // The attacher gets the updated pointer count before the gesture detector sees this event.
        attacher.setPointerCount(touchCount);
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.onTouchEvent(event);

        // Outside eraser mode, a touch with nothing selected outside select mode 1 goes to
        // handleTouch; everything else goes to onTouchMove. In eraser mode only multi-finger
        // events reach the attacher.
        if (eraserType == 0) {
            if (selectMode != 1 && currentSticker == null) {
                handleTouch(event);
            } else {
                onTouchMove(event);
            }
        } else if (touchCount > 1) {
            attacher.handleMove(event);
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean getTransparentBackground() {
        return isTransparentBackground;
    }
}
