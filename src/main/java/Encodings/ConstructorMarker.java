package Encodings;

/**
 * A state the program cannot go on from (thrown like IllegalStateException).
 */
public class ConstructorMarker extends IllegalStateException {
    public ConstructorMarker(String message) {
        super(message);
    }
}
