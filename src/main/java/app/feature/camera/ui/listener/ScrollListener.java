package app.feature.camera.ui.listener;

/** Told when a list stops scrolling and when it starts again. */
public interface ScrollListener {
    void onIdle();

    void onScrolling();
}
