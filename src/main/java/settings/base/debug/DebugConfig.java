package settings.base.debug;

/**
 * Whether the pages write their debug logs; off in the app as shipped.
 */
public final class DebugConfig {
    public static final boolean DEBUG = false;

    private DebugConfig() {
    }
}
