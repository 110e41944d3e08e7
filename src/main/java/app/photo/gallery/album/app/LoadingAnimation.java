package app.photo.gallery.album.app;

/** The animation the album grid plays while a photo taken with the camera is being added. */
public interface LoadingAnimation {
    /** The raw resource of the animation; 0 for none. */
    int getRawRes();
}
