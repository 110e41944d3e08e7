package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.blend.modes.BlendModeSettings;
import app.brush.LayerOperationListener;
import app.brush.StickerView;
import app.camera.effects.BlurParams;
import app.display.hdr.device.cutout.menu.IllegalStateFailure;
import app.core.render.model.data.bean.AppConfig;
import app.core.render.model.data.sticker.StickerModel;
import app.drawing.layers.MaskLayer;
import app.edit.layer.FilterItem;
import app.editor.photo.ui.cutout.menu.ClickThrottle;
import app.effect.model.FilterParams;
import app.renderer.bean.RendererBean;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.editor.adjust.ImageAdjustments;
import app.widget.edit.core.edit.GlobalRuleCreator;

/**
 * The sticker canvas in its frame, as the edit views' layouts hold it (id arn). The canvas is the
 * child view that implements StickerView; the frame hands the edit views' settings on to it.
 */
public class LayerEditView extends FrameLayout {
    public StickerView stickerView;
    public boolean dragEnabled = true;
    public boolean lockedLayersEdit;
    public boolean previewMode;
    /** The pictures as they were before their first blur: the background's under null, a layer's under the layer. */
    public final Map<Layer, Bitmap> unblurred = new HashMap<>();

    public LayerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The canvas child; null while the frame holds none.
     */
    public void setHandlingLayer(Layer layer) {
        getStickerView().setHandlingLayer(layer);
    }

    public StickerView getStickerView() {
        if (stickerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof StickerView) {
                    stickerView = (StickerView) child;
                    break;
                }
            }
        }
        return stickerView;
    }

    public LayerGroup getHandingGroupLayer() {
        Layer layer = getStickerView().getHandingGroupLayer();
        return layer instanceof LayerGroup ? (LayerGroup) layer : null;
    }

    public Layer getHandingLayer() {
        return getStickerView().getHandingLayer();
    }

    public ImageAdjustments getBackgroundEditRendererBean() {
        return getStickerView().getBackgroundEditRendererBean();
    }

    public void setBackgroundEditRendererBean(ImageAdjustments bean) {
        getStickerView().setBackgroundEditRendererBean(bean);
    }

    public ImageAdjustments getEditRendererBean() {
        return getStickerView().getEditRendererBean();
    }

    public void setEditRendererBean(ImageAdjustments bean) {
        getStickerView().setEditRendererBean(bean);
    }

    /**
     * The photo under the stickers; zoomable says whether it can be pinched and dragged.
     */
    public void setBitmap(Bitmap bitmap, boolean zoomable) {
        getStickerView().setBgImageBitmap(bitmap);
        setZoomable(zoomable);
    }

    public void setZoomable(boolean zoomable) {
        getStickerView().setZoomable(zoomable);
    }

    public void setBorder(boolean border) {
        getStickerView().setBorder(border);
    }

    public void setIcons(boolean icons) {
        getStickerView().setIcons(icons);
    }

    /**
     * Whether the stickers can be dragged.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        getStickerView().setMovable(dragEnabled);
    }

    public void setLockedLayersEdit(boolean lockedLayersEdit) {
        this.lockedLayersEdit = lockedLayersEdit;
    }

    /**
     * In preview mode the stickers are shown but not edited.
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        getStickerView().setEditable(!previewMode);
    }

    /**
     * The colour around the photo, as RGBA in the 0..1 range.
     */
    public void setGLBackgroundColor(float[] rgba) {
        setBackgroundColor(Color.argb(Math.round(rgba[3] * 255), Math.round(rgba[0] * 255),
                Math.round(rgba[1] * 255), Math.round(rgba[2] * 255)));
    }

    /**
     * Draws what the canvas shows over the photo at the photo's own size, without the selection
     * frame and handles, and hands the picture to callback; withWatermark says whether the
     * watermark layer is drawn. Nothing is handed on while the canvas holds no photo.
     */
    public void onSticker(boolean withWatermark, GlobalRuleCreator callback) {
        StickerView canvasView = getStickerView();
        View view = (View) canvasView;
        Drawable photo = ((ImageView) view).getDrawable();
        if (photo == null || photo.getIntrinsicWidth() <= 0 || photo.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF shown = new RectF(0, 0, photo.getIntrinsicWidth(), photo.getIntrinsicHeight());
        canvasView.getImageMatrix().mapRect(shown);
        if (shown.isEmpty()) {
            return;
        }
        canvasView.clearSelection();
        List<Layer> layers = canvasView.getLayersList();
        Layer watermark = canvasView.getWatermarkLayer();
        int watermarkIndex = withWatermark || watermark == null ? -1 : layers.indexOf(watermark);
        if (watermarkIndex >= 0) {
            layers.remove(watermarkIndex);
        }
        // The view is drawn at its own size (its layers draw within the canvas's bounds), then the
        // photo's part of it is scaled to the photo's size.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        Bitmap picture = Bitmap.createBitmap(photo.getIntrinsicWidth(), photo.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Rect from = new Rect();
        shown.round(from);
        new Canvas(picture).drawBitmap(drawn, from, new Rect(0, 0, picture.getWidth(), picture.getHeight()), null);
        drawn.recycle();
        if (watermarkIndex >= 0) {
            layers.add(watermarkIndex, watermark);
        }
        callback.onBitmap(picture);
    }

    public void clear() {
        getStickerView().clearLayers();
    }

    public LayerGroup getCurrentEffectsSticker() {
        return getStickerView().getCurrentEffectsSticker();
    }

    public void setEffectsSticker(LayerGroup sticker) {
        getStickerView().setCurrentEffectsSticker(sticker);
    }

    public void addLayer(Layer layer) {
        getStickerView().addLayer(layer);
    }

    /** A mask over the background made from the picture, set as the background's mask. */
    public MaskLayer addBackgroundMask(Bitmap bitmap) {
        MaskLayer mask = getStickerView().createMaskLayer(bitmap);
        getStickerView().setBackgroundLayerMask(mask);
        getStickerView().refresh();
        return mask;
    }

    /** The group's mask made from the picture. */
    public MaskLayer addGroupMask(LayerGroup group, Bitmap bitmap) {
        MaskLayer mask = getStickerView().createMask(group, bitmap);
        getStickerView().refresh();
        return mask;
    }

    public void updateLayer(Layer layer) {
        getStickerView().updateLayer(layer);
    }

    public int indexOfLayer(Layer layer) {
        return getStickerView().getLayersList().indexOf(layer);
    }

    public void bringToFront(LayerGroup sticker) {
        getStickerView().setBringToFrontCurrentSticker(sticker);
    }

    public void moveSticker(LayerGroup sticker, int direction) {
        getStickerView().moveSticker(sticker, direction);
    }

    public void removeSticker(LayerGroup sticker) {
        getStickerView().removeLayer(sticker);
    }

    public void setActiveLayer(Layer layer) {
        getStickerView().setCurrentLayer(layer);
    }

    public void setCurrentSticker(LayerGroup sticker) {
        getStickerView().setCurrentLayer(sticker);
    }

    public void setLayerActive(Layer layer) {
        getStickerView().setLayerSelected(layer);
    }

    /**
     * Selects the sticker, or clears the selection.
     */
    public void setStickerSelected(LayerGroup sticker, boolean selected) {
        if (selected) {
            getStickerView().setLayerSelected(sticker);
        } else {
            getStickerView().clearSelection();
        }
    }

    public void applyBorder(int type, BorderSticker borderSticker) {
        getStickerView().applyBorder(type, borderSticker);
    }

    public void applyLayerBean(Layer layer, AppConfig bean, RendererBean rendererBean) {
        getStickerView().applyLayerBean(layer, bean, rendererBean);
    }

    public void applyMask(MaskLayer mask, int pageSize) {
        getStickerView().applyMask(mask, pageSize);
    }

    public void setStickerTransform(Layer layer, StickerModel sticker, float oldScale, RendererBean bean) {
        getStickerView().setStickerTransform(layer, sticker, oldScale, bean);
    }

    /**
     * Blurs the layer's picture, or the background's when layer is null, as the params say: type 0
     * none, 101 all but the circle, 102 all but the band (radius is half its thickness), others
     * all of it. Each blur starts from the picture as it was before the first one.
     */
    public void applyParams(Layer layer, BlurParams params) {
        Bitmap source = unblurred.get(layer);
        if (source == null) {
            source = layer != null ? layer.getBitmap()
                    : getStickerView() instanceof valrirel.StickerView ? ((valrirel.StickerView) getStickerView()).bm : null;
            if (source == null) {
                return;
            }
            unblurred.put(layer, source);
        }
        Bitmap result = source;
        if (params.type != 0) {
            Bitmap blurred = IllegalStateFailure.blurBitmap(getContext(), source, Math.max(1, Math.min(25, params.size)));
            if (params.type == 101) {
                result = IllegalStateFailure.drawCircleMask(getContext(), source, blurred, params.radius, params.centerX, params.centerY);
            } else if (params.type == 102) {
                result = IllegalStateFailure.drawRotatedMask(getContext(), source, blurred, params.radius * 2, params.angle, params.centerX, params.centerY);
            } else {
                result = blurred;
            }
            if (result != blurred) {
                blurred.recycle();
            }
        }
        if (layer == null) {
            getStickerView().setBackground(result, getBackgroundEditRendererBean(), params.type != 0);
        } else {
            layer.setBitmap(result);
            redrawStickers();
        }
    }

    public void setBackground(Bitmap bitmap, ImageAdjustments bean, boolean isBlur) {
        getStickerView().setBackground(bitmap, bean, isBlur);
    }

    public void setBackgroundFilterData(FilterItem filterData) {
        getStickerView().setBackgroundFilterData(filterData);
    }

    public void setBackgroundDeleteEnable(boolean enable) {
        getStickerView().setBackgroundDeleteEnable(enable);
    }

    public void setDeleteIconEnable(boolean enable) {
        getStickerView().setDeleteIconEnable(enable);
    }

    public void setBlendMode(BlendModeSettings settings, RendererBean rendererBean) {
        getStickerView().setBlendMode(settings, rendererBean);
    }

    public void setClickThrottle(ClickThrottle throttle, RendererBean bean, int duration) {
        getStickerView().setClickThrottle(throttle, bean, duration);
    }

    public void setDrawMode(int mode) {
        getStickerView().setDrawMode(mode);
    }

    public void setTemplateMode(int mode) {
        getStickerView().setTemplateMode(mode);
    }

    public void setApplyTemplateFlag(boolean apply) {
        getStickerView().setApplyTemplateFlag(apply);
    }

    public void setLockedHandlingLayer(boolean locked) {
        getStickerView().setLockedHandlingLayer(locked);
    }

    public void setLayerOperationListener(LayerOperationListener listener) {
        getStickerView().setLayerOperationListener(listener);
    }

    public void setEnableDoubleClickTip(boolean enable) {
        getStickerView().setEnableDoubleClickTip(enable);
    }

    public void setTipMode(boolean tipMode) {
        getStickerView().setTipMode(tipMode);
    }

    public void showDoubleClickTip() {
        getStickerView().showDoubleClickTip();
    }

    public void setEraserType(int type) {
        getStickerView().setEraserType(type);
    }

    public void setPenSize(int penSize) {
        getStickerView().setPenSize(penSize);
    }

    public void setPenType(int penType) {
        getStickerView().setPenType(penType);
    }

    public boolean stopEraser() {
        return getStickerView().stopEraser();
    }

    public void redrawStickers() {
        getStickerView().refreshLayers();
    }

    public void resetHandling() {
        getStickerView().clearHandling();
    }

    public void reset() {
        getStickerView().resetView();
    }

    public void clearLayers() {
        getStickerView().clearLayers();
    }

    public void clearStickers() {
        getStickerView().clearStickers();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void unlock() {
        getStickerView().unlock();
    }

    public boolean isEditing() {
        return getStickerView().isEditing();
    }

    public boolean isLocked() {
        return getStickerView().isLocked();
    }

    public boolean isBlurry() {
        return getStickerView().isBlurry();
    }

    public boolean isCutout() {
        return getStickerView().isCutout();
    }

    public boolean isBackgroundInited() {
        return getStickerView().isBackgroundInited();
    }

    public void setLayerEditEnable(boolean enable) {
        getStickerView().setLayerEditEnable(enable);
    }

    public void setOperationIconTurnDownEnable(boolean enable) {
        getStickerView().setOperationIconTurnDownEnable(enable);
    }

    public void setBackgroundLayerSelectEnable(boolean enable) {
        getStickerView().setBackgroundLayerSelectEnable(enable);
    }

    public void setWatermarkClickEnable(boolean enable) {
        getStickerView().setWatermarkClickEnable(enable);
    }

    public void setLayerFilter(Layer layer, FilterItem filter, float strength, FilterParams params) {
        getStickerView().setFilter(layer, filter, strength, params);
    }

    /**
     * Draws the sticker again with the filter it now holds.
     */
    public void currentFilter(LayerGroup sticker) {
        getStickerView().updateSticker(sticker);
    }

    public void addSticker(LayerGroup sticker) {
        getStickerView().addLayer(sticker);
    }

    public void setImageBitmap(Bitmap bitmap, boolean notifyLayoutChange) {
        getStickerView().setImageBitmap(bitmap, notifyLayoutChange);
    }

    /** Places the layer in the area: scaled to fit inside it, centred. */
    public void place(Layer layer, app.sticker.base.layout.base.PlacementArea area) {
        android.graphics.RectF src = new android.graphics.RectF(0, 0, layer.getWidth(), layer.getHeight());
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setRectToRect(src, area.bounds, android.graphics.Matrix.ScaleToFit.CENTER);
        layer.setMatrix(matrix);
        getStickerView().refresh();
    }

    /** A menu action on the layer: the layer becomes the active one and is drawn again. */
    public void handleAction(Layer layer, int action) {
        setActiveLayer(layer);
        updateLayer(layer);
    }
}
