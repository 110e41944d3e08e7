package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;

/** A tool panel that is only closed (its work dropped) or applied. */
public interface ApplyPanelListener extends ToolPanelListener {
    void close();

    void onStart();
}
