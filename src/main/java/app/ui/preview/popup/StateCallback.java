package app.ui.preview.popup;

/**
 * Callbacks for the loading, loaded and retry phases of a load.
 */
public interface StateCallback {
    void onLoading();

    void onLoaded();

    void onRetry();
}
