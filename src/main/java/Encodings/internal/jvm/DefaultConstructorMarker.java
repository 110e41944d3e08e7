package Encodings.internal.jvm;

/** Marks the synthetic constructors that take a defaults mask; always passed as null. */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
