package app.camera.core.ui.cutout.contract;

/** The default parts of ProgressView. */
public final class AdEventListener {
    /** The panel's load progress needs no answer from the page by default. */
    public static void notifyProgress(ProgressView view, int value) {
    }
}
