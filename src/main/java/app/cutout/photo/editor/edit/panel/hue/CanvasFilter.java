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
import camera.focus.EdgeState;
import filter.ui.panel.FilterPanelFragment;
import valrirel.StickerEditView3;

/**
 * The cutout canvas behind the filter panel, as the cutout filter tool (CutoutToolListener) does
 * it: a chosen filter and its strength are shown on the menu's element (the background's on the
 * background's menu, 21101, else the handled layer's) through the layer controller's applyFilter,
 * and drawn from its unfiltered bitmap by the photo editor's filter render as its bitmap; apply
 * keeps them as its filter, cancel puts back the filter and the bitmap it had.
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
    /** Each filtered layer's bitmap (the background's under null) before its first filter: every filter renders from it, none stacks. */
    public final Map<Layer, Bitmap> originals = new HashMap<>();
    /** The element's bitmap when the panel opened, put back on cancel; null until a filter is shown. */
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

    /** The layer the filter goes to: the handled one, or null on the background's menu. */
    private Layer layer() {
        return state.id == 21101 ? null : helper.getHandingLayer();
    }

    /** The element the filter goes to: the background's on the background's menu, else the handled layer's. */
    public EdgeState element() {
        return helper.edgeOf(helper.getHandingLayer(), state);
    }

    /** The element's applied filter, for the panel to show it chosen; its strength is the bar's. */
    @Override
    public EditRendererBean getEditBean() {
        EdgeState element = element();
        FilterItem item = element != null ? element.filterItem : null;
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
        render(layer());
    }

    /**
     * Renders the chosen filter at the strength from the layer's (null: the background's) unfiltered
     * bitmap and shows the result as its bitmap; a filter with nothing to draw (the original, or no
     * readable table) shows the unfiltered bitmap.
     */
    private void render(Layer layer) {
        Bitmap bitmap = layer != null ? layer.getBitmap()
                : state.id == 21101 ? ((valrirel.StickerView) canvas.getStickerView()).bm : null;
        if (bitmap == null) {
            return;
        }
        if (before == null) {
            before = bitmap;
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
        if (layer == null) {
            canvas.getStickerLayout().setBackground(bitmap, canvas.getBackgroundEditRendererBean(), canvas.getStickerView().isBlurry());
            return;
        }
        helper.replaceBitmap(layer, bitmap);
        canvas.getStickerLayout().setLayerFilter(layer, layer.getEdgeState().filter, strength, null);
    }

    @Override
    public void onIntensityChanged(int progress) {
        strength = progress / 100f;
        if (selected != null) {
            helper.applyFilter(helper.getHandingLayer(), selected, strength, state);
            render(layer());
        }
    }

    @Override
    public boolean isUnlocked(UnlockInfo info) {
        if (info == null || element() == null) {
            return false;
        }
        selected = null;
        helper.applyUnlock(helper.getHandingLayer(), info, state);
        return true;
    }

    @Override
    public void onPayAdvance(int kind, String id, FilterPanelFragment panel) {
    }

    @Override
    public void onApply() {
        Layer layer = layer();
        EdgeState element = element();
        if (element != null) {
            element.filterItem = element.filter;
        }
        if (layer != null) {
            canvas.getStickerLayout().setLayerFilter(layer, layer.getEdgeState().filterItem, strength, null);
        }
        before = null;
        selected = null;
        canvas.setEditMode(0);
        canvas.closePanel();
    }

    @Override
    public void close() {
        Layer layer = layer();
        EdgeState element = element();
        if (element != null) {
            element.filter = element.filterItem;
            if (layer != null) {
                layer.refresh();
            }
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
