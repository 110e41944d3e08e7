/*
 * Static preload and release hooks for a BaseFragment; both bodies are empty, so calls have no
 * effect.
 */
package app.face.ui.main.edit.callback;

public final class ImageLoader2 {

    public static void preload(BaseFragment ctrl) {
    }

    public static void release(BaseFragment ctrl) {
    }
}
