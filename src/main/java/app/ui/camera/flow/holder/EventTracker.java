package app.ui.camera.flow.holder;

/** The feed holders' log switch: debug logging is off unless turned on. */
public final class EventTracker {
    public static final Switch debug = new Switch();

    private EventTracker() {
    }

    public static final class Switch {
        public boolean on;

        public boolean enabled() {
            return on;
        }
    }
}
