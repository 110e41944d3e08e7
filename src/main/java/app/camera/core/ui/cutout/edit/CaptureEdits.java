package app.camera.core.ui.cutout.edit;

import android.graphics.Bitmap;

import app.core.model.TemplateKey;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import camera.focus.EdgeState;

import java.util.ArrayList;
import java.util.List;

import app.camera.core.ui.page.model.renderer.bean.EditRendererBean;
import valrirel.StickerEditView3;
import app.camera.studio.feature.resource.data.model.context.AppContext;

/** The renderers that CaptureController loaded onto a cutout page's canvas, in load order. */
public class CaptureEdits {
    public final List<EditRendererBean> edits = new ArrayList<>();
    public final List<AppContext> layers = new ArrayList<>();
    public boolean enabled = true;
    public boolean pending;

    public int getCount() {
        return edits.size();
    }

    /** The renderer joins the canvas, which takes the given edit mode; done runs after. */
    public void loadEdit(EditRendererBean renderer, StickerEditView3 editView, int editMode, Runnable done) {
        edits.add(renderer);
        editView.setEditMode(editMode);
        done.run();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** A load ended; the edits wait to be applied. */
    public void setPendingState() {
        pending = true;
    }

    /** Edits and picked layers together. */
    public int count() {
        return edits.size() + layers.size();
    }

    /** The picked source joins the canvas like a loaded edit. */
    public void addLayer(AppContext layer, StickerEditView3 editView, int editMode, Runnable done) {
        layers.add(layer);
        editView.setEditMode(editMode);
        done.run();
    }

    /** The layers a template put on the page (a template task reaches them here), and the one chosen among them. */
    public final List<Layer> pageLayers = new ArrayList<>();
    public String selectedId;

    public List<Layer> getLayers() {
        return pageLayers;
    }

    /** A new layer of the kind with the picture, put on the editor and kept with the page's layers. */
    public LayerGroup create(StickerEditView3 editor, int type, Bitmap bitmap) {
        LayerGroup layer = new LayerGroup(new EdgeState(), bitmap);
        layer.setType(type);
        pageLayers.add(layer);
        editor.addStickerToEnd(layer);
        return layer;
    }

    /** The layer whose bounds say where the given one sits on the page: the layer itself. */
    public Layer getBounds(Layer layer) {
        return layer;
    }

    public void setSelected(String id) {
        selectedId = id;
    }

    /** The page's layer the template key names; null when there is none. */
    public Layer findLayerForPage(TemplateKey key) {
        if (key == null) {
            return null;
        }
        for (Layer layer : pageLayers) {
            if (layer.getId() != null && key.id != null && key.id.equals(layer.getId().getValue())) {
                return layer;
            }
        }
        return null;
    }
}
