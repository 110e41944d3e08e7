package runtime.support.internal;

/** Marks the synthetic constructors that take a defaults mask; always passed as null. */
public final class DefaultMarker {
    private DefaultMarker() {
    }
}
