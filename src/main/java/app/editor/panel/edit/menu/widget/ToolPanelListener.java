package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;

/** A tool panel of the photo editor: close drops what the tool did and closes it (also the back key's work). */
public interface ToolPanelListener extends AppConfig {
    void close();
}
