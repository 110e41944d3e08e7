package app.camera.core.feature.util;

/**
 * The shared position in the camera's feature list; each new camera screen starts again at 0.
 */
public final class ListUtils {

    public static final ListUtils instance = new ListUtils();

    private int index;

    private ListUtils() {
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
