package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;
import app.editor.panel.edit.menu.common.border.FrameItem;

/** What the photo editor's frame panel asks of the editor. */
public interface FramePanelListener extends ToolPanelListener {
    void close();

    void onFrameSelected(FrameItem item);

    void onStart();

    void onReset();
}
