package app.studio.core.feature.event;

/** The events an edit page hears on the event bus. */
public final class EditEvents {
    private EditEvents() {
    }

    /** One event: its type says what happened. */
    public static class Event {
        public final int type;

        public Event(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
