package app.camera.core.ui;

/**
 * Remembers that the user left an editor through its exit dialog.
 */
public final class DimenUtils {
    public static final Companion Companion = new Companion();

    public static boolean attemptCount;

    private DimenUtils() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setAttemptCount(boolean left) {
            attemptCount = left;
        }
    }
}
