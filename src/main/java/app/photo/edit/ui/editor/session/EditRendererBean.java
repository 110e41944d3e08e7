package app.photo.edit.ui.editor.session;

import app.filter.edit.edit.edit.render.FilterRenderer;

/**
 * The filter renderer a result page holds while it shows an edited picture; release frees its
 * texture once.
 */
public class EditRendererBean {
    public FilterRenderer renderer;

    public boolean isValid() {
        return renderer != null;
    }

    public void release() {
        renderer.recycle();
        renderer = null;
    }
}
