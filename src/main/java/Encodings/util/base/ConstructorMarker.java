package Encodings.util.base;

/**
 * Marks the synthetic constructor that compiled Kotlin code adds for default arguments; never
 * instantiated, always passed as null.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
