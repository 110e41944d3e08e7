package app.studio.camera.feature.cutout.menu;

import app.studio.camera.feature.cutout.edit.panel.EditorPanel;

/** Holds the editor panel the cutout page shows, if any. */
public class EditorHelper {
    public EditorPanel editor;

    public EditorPanel getEditor() {
        return editor;
    }
}
