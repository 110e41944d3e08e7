package app.camera.common.feature.contract;

/** The camera's edit pages. */
public final class EditContract {
    private EditContract() {
    }

    /** A page whose edit state is let go when its screen ends. */
    public interface Cleanable {
    }
}
