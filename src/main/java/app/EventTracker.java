package app;

/**
 * Receives the size reports of image loads (see app.image.loader.CallbackAdapter): the pixel size
 * first, then the ids and byte size.
 */
public interface EventTracker {

    void report(int width, int height);

    void record(String id, String source, String target, int size);
}
