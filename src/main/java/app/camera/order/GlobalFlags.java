package app.camera.order;

import app.cache.broadcast.AssetHelper;

public final class GlobalFlags {
    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;
    public static final Companion INSTANCE = companion;
    /**
     * Whether the screen has a notch, recorded by the splash.
     */
    public static boolean hasNotch;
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
     * A value of a .prop asset (file, key), or the default when the file or key is absent.
     */
    public static final String getConfigValue(String file, String key, String defaultValue) {
        return AssetHelper.props.getProperty(file, key, defaultValue);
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

        /**
         * Same as isEnabled: whether the screens lay out a status-bar space.
         */
        public final boolean check() {
            return GlobalFlags.isEnabled();
        }

        public final void setHasNotch(boolean hasNotch) {
            GlobalFlags.hasNotch = hasNotch;
        }
    }
}
