/*
 * A Page contract for save state: save, restore and discard actions, plus level, slot and
 * tool-mode changes.
 */
package app.filter.category.callback;

import app.ui.page.api.Page;
import app.picture.edit.feature.panel.ToolPanel;

public interface SaveStateCallback extends Page {
    void onDiscard();

    void onLevelChanged(int level);

    void onRestore();

    void onSave();

    void onSlotChanged(int slot);

    void onToolChanged(ToolPanel.Mode mode);
}
