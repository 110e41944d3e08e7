package app.widget.recycler.layout.manager.orientation;

/**
 * The way a frame of the image layout is laid out or cut: side by side or one above the other.
 */
public final class Orientation {

    private Orientation() {
    }

    public enum Direction {
        HORIZONTAL,
        VERTICAL
    }
}
