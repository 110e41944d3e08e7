package app.main.config.runtime;

import app.graphics.FeatureFlags;

/** Runtime switch of the richer filter graphs, as the graphics feature flags set it. */
public final class Flags {
    public static boolean enabled = FeatureFlags.enabled;
}
