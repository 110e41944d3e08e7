package app.ui.contract;

import camera.focus.EdgeState;

/**
 * An edit of the layer a page is handling: it loads the layer's element into the editor, binds the
 * element the user picks, and then commits it to the layer or closes without it.
 */
public interface Renderer {
    void load();

    /** The element of the layer being handled. */
    EdgeState currentLoader();

    void bind(EdgeState element);

    void commit();

    void close();

    /** Tells the page that the edit changed its layer. */
    void notifyChange();
}
