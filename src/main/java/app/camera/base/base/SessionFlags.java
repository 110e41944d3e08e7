package app.camera.base.base;

/** Flags of the current edit session. */
public class SessionFlags {
    public static boolean cancelled;

    public static boolean isCancelled() {
        return cancelled;
    }
}
