package app.surface.render;

/**
 * Cache state, release and size queries for a loaded image.
 */
public interface ImageLoader2 {
    boolean isCached();
    void clear();
    void recycle();
    long getSize();
}
