package app.puzzle.rating.ad;

/** The complete page's parts. */
public final class EventTracker {
    private EventTracker() {
    }

    /** The complete page's presenter, handed to the head row of its feed. */
    public interface BaseViewHolder {
    }
}
