package app.ui.preview.popup;

/**
 * Callbacks for the items of the preview menu: details, rename and set as.
 */
public interface StateCallback {
    void onDetail();

    void onRename();

    void onSet();
}
