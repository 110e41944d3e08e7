package app.filter.core.render.base.model;

/**
 * A filter of the camera screen, known by the id that the screen saves and logs.
 */
public class Sticker {
    public final int id;

    public Sticker(int id) {
        this.id = id;
    }
}
