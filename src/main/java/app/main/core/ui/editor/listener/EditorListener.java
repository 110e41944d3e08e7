package app.main.core.ui.editor.listener;

/** Hears about the editor page's work. */
public interface EditorListener {
    /** The picture was saved at path; id is the copy kept for sharing. */
    void onSaved(String path, String id);
}
