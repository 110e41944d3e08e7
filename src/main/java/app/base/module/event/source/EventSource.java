package app.base.module.event.source;

/**
 * The page a dialog was opened from, as its events name it: a caller's from_type is logged as that
 * number's name.
 */
public final class EventSource {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final String nameOf(int fromType) {
            return String.valueOf(fromType);
        }
    }
}
