package app.filter.category.callback;

import app.ui.page.api.Page;
import app.filter.math.CGPoint;

public interface ProgressCallback extends Page {
    void onDone();

    /** The panel has opened. */
    void start();

    /** Puts the curves back to their defaults. */
    void onReset();

    /**
     * count is passed separately from points. The signature does not tie it to points.length.
     */
    void onPointsChanged(int count, CGPoint[] points);
}
