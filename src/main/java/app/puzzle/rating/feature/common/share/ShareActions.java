package app.puzzle.rating.feature.common.share;

import app.sizing.DetailRecord;

/**
 * Shared action and view callbacks for share image dialogs
 *
 * @property onStart Called when the dialog starts
 * @property onStop Called when the dialog stops
 * @property onCancelClick Called when user cancels
 */
public interface ShareActions {
    /**
     * onStart, onStop and onDismiss follow the dialog; the rest respond to user actions.
     */
    void onStart();
    void onStop();
    void onDismiss();
    void onPathChanged(String path);
    void onCancelClick();
    void onShare(String eventKey, String title, DetailRecord record);
    void onSaveClick();
    void onShareClick();
}
