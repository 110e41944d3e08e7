package runtime.platform.internal;

/** Marks the synthetic constructors that take a defaults mask; always passed as null. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
