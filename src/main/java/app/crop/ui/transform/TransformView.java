package app.crop.ui.transform;

/** Holds the listener type that the crop image view takes for its image transforms. */
public final class TransformView {
    private TransformView() {
    }

    /** Told of the crop image's transforms. */
    public interface TransformListener {
    }
}
