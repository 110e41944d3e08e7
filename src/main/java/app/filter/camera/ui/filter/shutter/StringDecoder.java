package app.filter.camera.ui.filter.shutter;

/** Hears the filter strength value: while it changes, when it is set, when it is cleared. */
public interface StringDecoder {
    void onProgressChanged(int progress);

    void onProgressSet(int progress);

    void onProgressCleared();
}
