package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;

/** What the photo editor's text panel asks of the editor. */
public interface TextPanelListener extends ToolPanelListener {
    void close();

    void onStart();

    void onAddText();
}
