package runtime;

/** Thrown by compiled Kotlin code when a cast to a non-null type meets null. */
public class CastException extends ClassCastException {
    public CastException(String message) {
        super(message);
    }
}
