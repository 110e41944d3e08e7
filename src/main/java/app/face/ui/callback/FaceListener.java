package app.face.ui.callback;

import app.cartoon.filter.download.Filter;

/**
 * The editor behind a filter panel: the panel shows, a strength drag starts, moves and stops, and
 * a filter is applied with its strength (0-100).
 */
public interface FaceListener {
    void onShow();

    void onStart();

    void onProgress(Filter filter, int progress);

    void onStop();

    void onApply(Filter filter, int progress);
}
