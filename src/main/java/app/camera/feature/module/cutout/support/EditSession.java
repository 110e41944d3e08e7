package app.camera.feature.module.cutout.support;

import app.camera.feature.module.cutout.edit.config.EditModeConfig;

/** The edit page's session: its edit mode setting and history. */
public class EditSession {
    public final EditModeConfig renderer = new EditModeConfig();
    public final EditHistory history = new EditHistory();

    public EditModeConfig getRenderer() {
        return renderer;
    }

    public EditHistory getHistory() {
        return history;
    }
}
