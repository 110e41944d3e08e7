package app.main.config.runtime;

/** Run-time switches of the effect groups; public and mutable like app.graphics.FeatureFlags. */
public class Flags {
    public static boolean enabled = true;
}
