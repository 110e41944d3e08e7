package app.camera.order;

public final class GlobalFlags {
    public static final Companion companion = new Companion();
    /**
     * Defaults to true until set.
     */
    public static boolean enabled = true;

    public static final void setEnabled(boolean enabled) {
        GlobalFlags.enabled = enabled;
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    /**
     * Forwards to the same static field, so both access paths see one value.
     */
    public static final class Companion {
        public Companion() {
        }

        public final void setEnabled(boolean enabled) {
            GlobalFlags.setEnabled(enabled);
        }

        public final boolean isEnabled() {
            return GlobalFlags.isEnabled();
        }
    }
}
