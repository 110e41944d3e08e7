/*
 * Provides a static apply entry point whose body does nothing with the given scale.
 */
package app.blur2;

public class AppConfig {
    public static void apply (float scale) {
    }
}
