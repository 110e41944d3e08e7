/*
 * Feature flag whose isEnabled always returns false.
 */
package app.photo.editor.feature.cutout.flags;

public class AppConfig {

    public static boolean isEnabled() {
        return false;
    }
}
