package Encodings;

/** The state exception that compiled Kotlin code throws. */
public class IllegalStateException extends java.lang.IllegalStateException {
    public IllegalStateException(String message) {
        super(message);
    }
}
