/*
 * Declares load-state queries, a mode-based load call and a height hint.
 */
package app.ui.camera.view.panel.carousel.model;

public interface ImageLoader2 {
    boolean isLoaded();

    boolean load(int mode);

    boolean isReady();

    void setSize(int approxHeight);
}
