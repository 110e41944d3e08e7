/*
 * Holds one public integer state and contains no logic.
 */
package app.main.core.camera.focus;

public class ImageLoader2 {
    public int state;
}
