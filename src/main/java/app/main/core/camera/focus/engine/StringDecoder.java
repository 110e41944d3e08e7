package app.main.core.camera.focus.engine;

/** Callbacks of the focus engine. */
public final class StringDecoder {
    private StringDecoder() {
    }

    /** The focus view's state as the engine asks for it. */
    public interface OnDeleteListener {
        boolean isVisible();
    }
}
