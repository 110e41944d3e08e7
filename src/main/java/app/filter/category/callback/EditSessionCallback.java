package app.filter.category.callback;

import android.content.Context;

import app.base.ui.AppConfig;
import app.studio.template.editor.history.common.EditHistory;
import app.ui.lifecycle.PageContract;

/**
 * Its onReset() matches EditCallback's and ToolPanelCallback's, so one method serves all three.
 */
public interface EditSessionCallback extends AppConfig {
    void onEdit(String key, String value);

    void onReset();

    /** The screen the page sits on. */
    Context getContext();

    /** Shows the page's tool menu over the screen. */
    void showDialog(PageContract menu);

    /** The page's undo/redo history. */
    EditHistory getState();

    /** Whether the canvas keeps its default bottom margin whatever the menu shows. */
    boolean usesDefaultMargin();
}
