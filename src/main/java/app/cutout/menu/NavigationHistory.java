package app.cutout.menu;

import java.util.ArrayList;
import java.util.List;

import camera.focus.EdgeState;

import app.photo.edit.ui.history.record.EditState;
import app.photo.edit.ui.history.record.RenderItem;

/**
 * The undo and redo history of an edit: the steps taken, how many of them are in effect, and the
 * state they lead to.
 */
public class NavigationHistory {
    public final List<RenderItem> items = new ArrayList<>();
    /** The last step in effect; -1 when none is. */
    public int index = -1;
    /** The camera cutout page's edit waiting to finish, null for none. */
    public app.camera.base.feature.cutout.util.PendingEdits pending;
    /** The state the steps in effect lead to. */
    public EditState bean;
    /** The background state the page's steps start from. */
    public EdgeState template;

    /** The photo cutout page's picture state at the head of its history, and the edge states applied on the way. */
    public app.tile.snapshot.ImageTaskHelper primary;
    public final List<EdgeState> edges = new ArrayList<>();

    public void push(EdgeState edge) {
        edges.add(edge);
    }

    /** Moves the history to the given step. */
    public void setPosition(int position) {
        index = position;
    }

    /**
     * Takes a new step. Steps undone before it are dropped, so they can no longer be redone.
     */
    public void push(RenderItem item) {
        while (items.size() > index + 1) {
            items.remove(items.size() - 1);
        }
        items.add(item);
        index++;
        if (item.adjustments != null) {
            bean = item.adjustments.undoBean;
        }
    }

    /**
     * The step to take back, or null when none is in effect.
     */
    public RenderItem undo() {
        if (!canUndo()) {
            return null;
        }
        RenderItem item = items.get(index);
        index--;
        return item;
    }

    /**
     * The step to take again, or null when none was undone.
     */
    public RenderItem redo() {
        if (!canRedo()) {
            return null;
        }
        index++;
        return items.get(index);
    }

    public boolean canUndo() {
        return index >= 0;
    }

    public boolean canRedo() {
        return index < items.size() - 1;
    }

    public void reset() {
        items.clear();
        index = -1;
        bean = null;
    }

    /** The steps taken, oldest first. */
    public List<RenderItem> getEntries() {
        return items;
    }

    /** The state the steps in effect lead to. */
    public EditState getState() {
        return bean;
    }

    /** The cutout background page's layer item: the background taken off last, for its undo step. */
    public app.camera.studio.cutout.edit.util.LayerItem layerItem =
            new app.camera.studio.cutout.edit.util.LayerItem();
    /** The page the history is kept for. */
    public String pageName;
    /** Whether the page's undo and redo buttons show and can be pressed. */
    public boolean visible = true;
    public boolean enabled = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The token of the image tasks of the picture shown. */
    public String token;

    /** Starts the history over on the template. */
    public void clear(app.common.base.module.material.model.template.entity.Template template) {
        open(template != null ? template.getName() : null);
    }

    /** Goes back to the step, dropping the ones taken after it; an unknown step leaves the history as it is. */
    public void restore(RenderItem item) {
        int at = items.indexOf(item);
        if (at >= 0) {
            index = at;
            while (items.size() > index + 1) {
                items.remove(items.size() - 1);
            }
        }
    }

    /** The layer helper lists the editor's layers as they are now. */
    public void sync(List<app.drawing.layers.Layer> layers, StickerLayerController helper) {
        helper.layers.clear();
        helper.layers.addAll(layers);
    }

    /** The picture the history's steps are taken on. */
    public String source;

    /** Starts the history over on the picture. */
    public void open(String source) {
        reset();
        this.source = source;
    }
}
