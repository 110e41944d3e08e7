/*
 * Creates a new bottom unlock dialog, typed as its base class for callers.
 */
package app.editor.dialog;

public final class DialogFactory {
    public static final BaseBottomDialog createBottomUnlockDialog() {
        return new BottomUnlockDialog();
    }
}
