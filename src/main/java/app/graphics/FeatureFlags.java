/*
 * Mutable global switches for rendering options, read and set statically.
 */
package app.graphics;

public class FeatureFlags {
    public static boolean enabled = true;
    public static boolean useGles30 = false;
    public static boolean highQuality = false;
    public static boolean USE_BLUR = false;
}
