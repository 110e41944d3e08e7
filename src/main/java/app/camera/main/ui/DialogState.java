package app.camera.main.ui;

/** Counts how often the user has turned down the confirm dialog in this run of the app. */
public final class DialogState {

    public static final DialogState instance = new DialogState();

    private int attempts;

    private DialogState() {
    }

    /** Records one answer: a cancel when cancelled is true. */
    public synchronized void attemptCount(boolean cancelled) {
        if (cancelled) {
            attempts++;
        }
    }
}
