package app.editor.panel.edit.paint;

/** The graffiti and mosaic pens' settings. */
public final class GraffitiConfig {

    /** What the pen does: paint, or erase what was painted. */
    public enum PenMode {
        PEN, ERASER
    }
}
