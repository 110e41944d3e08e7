package app.photo.edit.ui.photo.photograph.share;

/**
 * A page of the camera screen that is asked first when back is pressed; true keeps the press.
 */
public interface AppContext {
    boolean onInterceptBack();
}
