package app.image.loader;

public interface ResultListener {

    /**
     * Receives a result's three identifiers, byte size and pixel dimensions.
     */
    void onResult(String tag, String key, String value, int bytes, int width, int height);

}
