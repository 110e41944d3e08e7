package app.camera.capture.tracking;

/**
 * The guide grid drawn over the camera preview: none, or a grid that splits the preview into
 * equal cells.
 */
public enum EventTracker {
    NONE(0),
    GRID_3X3(3),
    GRID_4X4(4);

    /** Cells along each side; 0 draws nothing. */
    public final int cells;

    EventTracker(int cells) {
        this.cells = cells;
    }
}
