package app.picture.edit.feature.save.bitmap.error;

/**
 * Why loading the picture to edit failed, handed to EditLoaderCallback.onLoadFailed.
 */
public class IllegalStateFailure extends IllegalStateException {
    public IllegalStateFailure(String message) {
        super(message);
    }
}
