package app.surface.render;

/**
 * What the render thread drives: the first frame (true once drawn), each later frame, the release
 * when drawing stops for good, and how long after stopping that release comes.
 */
public interface ImageLoader2 {
    boolean draw();
    void onDraw();
    void recycle();
    long getFrameDelay();
}
