package app.cutout.photo.editor.edit.panel.hue;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import app.camera.editor.photo.model.EditRendererBean;
import app.camera.editor.photo.panel.presenter.IllegalStateFailure;
import app.cartoon.filter.download.Filter;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.Layer;
import app.edit.layer.FilterItem;
import app.editor.adjust.UnlockInfo;
import app.photo.editor.feature.filter.preview.ClickThrottle;
import app.ui.page.model.PageState;
import filter.ui.panel.FilterPanelFragment;
import valrirel.StickerEditView3;

/**
 * The cutout canvas behind the filter panel, as the cutout filter tool (CutoutToolListener) does
 * it: a chosen filter and its strength are shown on the handled layer through the layer
 * controller's applyFilter, and drawn from the layer's unfiltered bitmap by the photo editor's filter
 * render as the layer's bitmap; apply keeps them as the layer's filter, cancel puts back the filter
 * and the bitmap it had.
 */
public class CanvasFilter implements IllegalStateFailure {
    public final StickerLayerController helper;
    public final StickerEditView3 canvas;
    /** The menu's page the panel works on. */
    public final PageState state;
    public Filter selected;
    public float strength = 0.7f;
    /** Draws a filter at a strength into a copy of a bitmap, as the photo editor's filter preview does. */
    public final ClickThrottle render = new ClickThrottle();
    /** Each filtered layer's bitmap before its first filter: every filter renders from it, none stacks. */
    public final Map<Layer, Bitmap> originals = new HashMap<>();
    /** The handled layer's bitmap when the panel opened, put back on cancel; null until a filter is shown. */
    public Bitmap before;
    /** Counts the renders asked for, so only the last one's result is shown. */
    private int renders;

    public CanvasFilter(StickerLayerController helper, StickerEditView3 canvas, PageState state) {
        this.helper = helper;
        this.canvas = canvas;
        this.state = state;
    }

    @Override
    public void onShow() {
        selected = null;
        before = null;
        canvas.setEditMode(2);
    }

    /** The handled layer's applied filter, for the panel to show it chosen; its strength is the bar's. */
    @Override
    public EditRendererBean getEditBean() {
        Layer layer = helper.getHandingLayer();
        FilterItem item = layer != null ? layer.getEdgeState().filterItem : null;
        strength = item != null ? item.strength : 0.7f;
        if (item == null) {
            return null;
        }
        EditRendererBean bean = new EditRendererBean();
        bean.mode = item.type;
        bean.selectedFilter = item.key;
        bean.intensity = item.strength;
        return bean;
    }

    @Override
    public void onFilterSelected(Filter filter) {
        selected = filter;
        helper.applyFilter(helper.getHandingLayer(), selected, strength, state);
        render(helper.getHandingLayer());
    }

    /**
     * Renders the chosen filter at the strength from the layer's unfiltered bitmap and shows the
     * result as its bitmap; a filter with nothing to draw (the original, or no readable table) shows
     * the unfiltered bitmap.
     */
    private void render(Layer layer) {
        if (layer == null || layer.getBitmap() == null) {
            return;
        }
        if (before == null) {
            before = layer.getBitmap();
        }
        Bitmap original = originals.computeIfAbsent(layer, key -> before);
        int run = ++renders;
        render.renderFilter(selected, strength, original, result -> {
            if (run == renders) {
                show(layer, result != null ? result : original);
            }
        });
    }

    private void show(Layer layer, Bitmap bitmap) {
        helper.replaceBitmap(layer, bitmap);
        canvas.getStickerLayout().setLayerFilter(layer, layer.getEdgeState().filter, strength, null);
    }

    @Override
    public void onIntensityChanged(int progress) {
        strength = progress / 100f;
        if (selected != null) {
            helper.applyFilter(helper.getHandingLayer(), selected, strength, state);
            render(helper.getHandingLayer());
        }
    }

    @Override
    public boolean isUnlocked(UnlockInfo info) {
        Layer layer = helper.getHandingLayer();
        if (info == null || layer == null) {
            return false;
        }
        selected = null;
        helper.applyUnlock(layer, info, state);
        return true;
    }

    @Override
    public void onPayAdvance(int kind, String id, FilterPanelFragment panel) {
    }

    @Override
    public void onApply() {
        Layer layer = helper.getHandingLayer();
        if (layer != null) {
            FilterItem item = layer.getEdgeState().filter;
            layer.getEdgeState().filterItem = item;
            canvas.getStickerLayout().setLayerFilter(layer, item, strength, null);
        }
        before = null;
        selected = null;
        canvas.setEditMode(0);
        canvas.closePanel();
    }

    @Override
    public void close() {
        Layer layer = helper.getHandingLayer();
        if (layer != null) {
            layer.getEdgeState().filter = layer.getEdgeState().filterItem;
            layer.refresh();
            if (before != null) {
                show(layer, before);
            }
        }
        renders++;
        before = null;
        selected = null;
        canvas.setEditMode(0);
        canvas.closePanel();
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onSeekEnd() {
    }
}
