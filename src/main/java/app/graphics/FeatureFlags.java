package app.graphics;

/**
 * Public and mutable, so any class can change it at run time.
 */
public class FeatureFlags {
    public static boolean enabled = true;
}
