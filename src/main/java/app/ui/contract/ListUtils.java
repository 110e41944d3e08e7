/*
 * Final holder of one static attach operation taking an ActivityRef.
 */
package app.ui.contract;

public final class ListUtils {
    public static void attach(ActivityRef editorUI) {
    }
}
