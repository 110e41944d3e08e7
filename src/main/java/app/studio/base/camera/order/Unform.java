package app.studio.base.camera.order;

/** The camera studio's order of pages. */
public final class Unform {
    private Unform() {
    }

    /** A page whose edit state is let go when its screen ends. */
    public interface Cleanable {
    }
}
