package app.studio.core.feature.record;

/**
 * The edit history of a cutout page.
 */
public final class EditHistory {
    private EditHistory() {
    }

    /** A page whose edit state is let go when its screen ends. */
    public interface Cleanable {
    }
}
