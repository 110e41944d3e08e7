/*
 * Declares a single no-argument callback for a cancel action.
 */
package app.ui.dialog;

public interface CancelListener {
    void onCancel();
}
