package app.main.feature.ui.order;

/** The main screen's order of pages. */
public final class Unit {
    private Unit() {
    }

    /** A page whose edit state is let go when its screen ends. */
    public interface Cleanable {
    }
}
