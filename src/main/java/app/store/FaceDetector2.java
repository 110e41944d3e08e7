package app.store;

/** One config value of a module as the server sends it: its key, its value and its type. */
public interface FaceDetector2 {
    String key();

    String value();

    int type();
}
