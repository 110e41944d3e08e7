package app.router.core.module.edit.callback;

/**
 * What the photo edit screen hears from its presenter.
 */
public interface EditSessionCallback {
    /**
     * The edit was saved at path; resId is the copy kept without the mark.
     */
    void onSaved(String path, String resId);

    /** The user asked to leave the editor. */
    void onExitRequested();
}
