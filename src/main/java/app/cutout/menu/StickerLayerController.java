package app.cutout.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.page.model.PageState;

import app.drawing.layers.Layer;
import app.ui.lifecycle.BasePage;
import camera.focus.EdgeState;
import app.brush.StickerView;

/**
 * Knows which editor page edits which layer of the sticker canvas.
 */
public class StickerLayerController {
    public final Map<Layer, BasePage> pages = new HashMap<>();
    /** The layers in page order, each type kept together. */
    public final List<Layer> layers = new ArrayList<>();
    public StickerView stickerView;
    /** The page made current, for example before a delete record is built from it. */
    public BasePage currentPage;
    /** The elements as last applied (StickerEditView3.applyEdit), which later edits are compared with. */
    public final Map<Layer, EdgeState> appliedEdges = new HashMap<>();
    public EdgeState appliedBackground;

    /** The cutout background page's list of layer pages, told of the layers the controller keeps. */
    public app.cutout.core.feature.page.menu.BaseAdapter adapter;

    public void setAdapter(app.cutout.core.feature.page.menu.BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public StickerLayerController(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    /**
     * The page that edits the layer, or null when no page is open for it.
     */
    public BasePage findPage(Layer layer) {
        return pages.get(layer);
    }

    public void setPage(BasePage page) {
        currentPage = page;
    }

    /** How many layers the sticker view holds. */
    public int getCount() {
        return stickerView.getStickerCount();
    }

    /**
     * The slot for a new layer of this edge type: right after the last listed layer of the type,
     * or the end of the list when there is none.
     */
    public int indexOfType(int type) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            EdgeState edge = layers.get(i).getEdgeState();
            if (edge != null && edge.type == type) {
                return i + 1;
            }
        }
        return layers.size();
    }

    /**
     * Lists the layer at the slot and returns the page that edits it, placed at that slot, or null
     * when no page is open for it.
     */
    public BasePage insertLayer(Layer layer, int index) {
        int slot = Math.max(0, Math.min(index, layers.size()));
        layers.add(slot, layer);
        BasePage page = pages.get(layer);
        if (page != null) {
            page.setIndex(slot);
        }
        return page;
    }

    public Map<Layer, BasePage> getPages() {
        return pages;
    }

    /** The background element as last applied, or null before any. */
    public EdgeState getBackground() {
        return appliedBackground;
    }

    /** The layer whose page shows this state, or null when no open page does. */
    public Layer findLayer(PageState state) {
        for (Map.Entry<Layer, BasePage> entry : pages.entrySet()) {
            if (entry.getValue() != null && entry.getValue().getState() == state) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The layer's element as last applied, or null before any. */
    public EdgeState findEdge(Layer layer) {
        return appliedEdges.get(layer);
    }

    /** A layer made from the crop: its picture, with the crop as its element's area. */
    public app.cutout.edit.StickerLayer createLayer(app.cutout.dialog.CropArea crop) {
        EdgeState edge = new EdgeState();
        edge.area = crop;
        edge.id = crop.id;
        return new app.cutout.edit.StickerLayer(edge, crop.getBitmap());
    }

    /** Lists the layer after the last of its mode's type; the mode goes to its element. */
    public void addLayer(app.cutout.edit.StickerLayer layer, int mode) {
        setMode(layer, mode);
        insertLayer(layer, indexOfType(layer.getEdgeState().type));
    }

    public void setMode(Layer layer, int mode) {
        layer.getEdgeState().mode = mode;
    }

    public void replaceBitmap(Layer layer, android.graphics.Bitmap bitmap) {
        layer.setBitmap(bitmap);
        layer.refresh();
    }

    public void applyLevel(Layer layer, int level) {
        layer.getEdgeState().level = level;
        layer.refresh();
    }

    /** No listed layer is selected any more. */
    public void clearSelection() {
        for (Layer layer : layers) {
            layer.clearSelection();
        }
    }

    /** Lets go of the page made current once the menu's edit is handed on. */
    public void release() {
        currentPage = null;
    }

    /** The layer the sticker view handles now, or null. */
    public Layer getHandingLayer() {
        return stickerView.getHandingLayer();
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public EdgeState getBackgroundLayerElement() {
        return stickerView.getBackgroundLayerElement();
    }

    /** The edit mode of the page's editor (0 for none). */
    public int editMode;

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    /** The element a menu's edit goes to: the background's on the background's menu (21101), else the layer's. */
    public EdgeState edgeOf(Layer layer, PageState state) {
        if (state != null && state.id == 21101) {
            return getBackgroundLayerElement();
        }
        return layer != null ? layer.getEdgeState() : null;
    }

    /** Shows the filter on the menu's element (edgeOf) at the strength, before it is applied. */
    public void applyFilter(Layer layer, app.cartoon.filter.download.Filter filter, float strength, PageState state) {
        EdgeState edge = edgeOf(layer, state);
        if (edge == null) {
            return;
        }
        app.edit.layer.FilterItem item = null;
        if (filter != null) {
            item = new app.edit.layer.FilterItem();
            item.type = 0;
            item.key = filter.id;
            item.strength = strength;
        }
        edge.filter = item;
        if (layer != null) {
            layer.refresh();
        }
    }

    /** Shows the unlockable effect on the menu's element (edgeOf), before it is applied. */
    public void applyUnlock(Layer layer, app.editor.adjust.UnlockInfo unlockInfo, PageState state) {
        EdgeState edge = edgeOf(layer, state);
        if (edge == null) {
            return;
        }
        app.edit.layer.FilterItem item = new app.edit.layer.FilterItem();
        item.type = 1;
        item.key = unlockInfo.type;
        edge.filter = item;
        if (layer != null) {
            layer.refresh();
        }
    }

    /** The preview shows the state again in the mode given, dropping a filter shown and not applied. */
    public void bind(app.cutout.edit.CutoutBackgroundPage.PreviewContainer container, PageState state, int mode) {
        Layer layer = getHandingLayer();
        if (layer != null) {
            layer.getEdgeState().filter = layer.getEdgeState().filterItem;
            layer.refresh();
        }
        container.show(state);
    }

    /** The key of the page the handled layer is edited on. */
    public String key;

    public void setKey(String key) {
        this.key = key;
    }

    /** The page that edits the layer, or null. */
    public BasePage findLayer(Layer layer) {
        return findPage(layer);
    }

    /** Lists the layer at the end. */
    public void addLayer(app.drawing.layers.LayerGroup layer) {
        insertLayer(layer, layers.size());
    }
}
