package app.camera.core.base.render.listener;

/** Told the preview surface's measured size, and when the surface is gone. */
public interface SizeListener {
    void onSizeChanged(int width, int height);

    void onSurfaceDestroyed();
}
