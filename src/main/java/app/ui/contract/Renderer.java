package app.ui.contract;

/**
 * An edit of the layer a page is handling: it loads the layer's element into the editor, binds the
 * element the user picks, and then commits it to the layer or closes without it. T is the element
 * the page edits (the cutout page's EdgeState, the blend-mode panel's BlendModeSettings).
 */
public interface Renderer<T> {
    void load();

    /** The element of the layer being handled. */
    T currentLoader();

    void bind(T element);

    void commit();

    void close();

    /** Tells the page that the edit changed its layer. */
    void notifyChange();
}
