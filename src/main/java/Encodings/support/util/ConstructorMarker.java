package Encodings.support.util;

/** Marks the synthetic constructors that take a defaults mask; always passed as null. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
