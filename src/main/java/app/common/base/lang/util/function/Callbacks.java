package app.common.base.lang.util.function;

/** Small callback types. */
public final class Callbacks {
    private Callbacks() {
    }

    /** An action run later. */
    public interface Action {
        void invoke();
    }
}
