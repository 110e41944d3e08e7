package Encodings;

/** Thrown by compiled Kotlin code when a cast to a non-null type meets null. */
public class TypeCastException extends ClassCastException {
    public TypeCastException(String message) {
        super(message);
    }
}
