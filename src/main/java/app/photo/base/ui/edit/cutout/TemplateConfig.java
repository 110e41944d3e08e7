package app.photo.base.ui.edit.cutout;

import java.util.ArrayList;
import java.util.List;

import app.drawing.layers.Layer;
import app.photo.base.ui.template.list.data.model.AppContext;

/** The template list of the cutout page: its pages, the one selected, and the canvas layers it shows over. */
public class TemplateConfig {
    public final List<AppContext> pages = new ArrayList<>();
    public AppContext selected;
    public List<Layer> layers;
    public PreviewView preview;

    public void bindLayers(List<Layer> layers, PreviewView preview) {
        this.layers = layers;
        this.preview = preview;
    }

    /** The first page of the list; null while the list is empty. */
    public AppContext getDefaultPage() {
        return pages.isEmpty() ? null : pages.get(0);
    }

    public void setSelected(AppContext page) {
        selected = page;
    }
}
