/*
 * Process-wide mutable static settings; scale starts at -1, the others at zero or false.
 */
package app.cache.config2;

public class Config {
    public static boolean enabled;
    public static float scale = -1F;
    public static long timestamp;
}
