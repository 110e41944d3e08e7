package app.image.loader;

public interface ErrorHandler {

    /**
     * Reports a failure by tag, numeric id and error code.
     */
    void onError(String tag, int id, int code);

    /**
     * A picture was saved and added to the media store.
     */
    void onImageSaved(String path, int width, int height);

}
