package app.feature.core.module.editor.handler;

/**
 * What an editor screen hears from its presenter.
 */
public interface EditorListener {
    /** The user left the editor without saving. */
    void onBack();

    /**
     * The edit was saved: the picture at previewPath and the copy without mark at sourceDir.
     */
    void onSave(String previewPath, String sourceDir);
}
