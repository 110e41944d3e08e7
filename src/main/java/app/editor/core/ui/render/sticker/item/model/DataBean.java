package app.editor.core.ui.render.sticker.item.model;

/** A layer's place in the editor's layer order. */
public class DataBean {
    public final int order;

    public DataBean(int order) {
        this.order = order;
    }
}
