package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;
import app.editor.panel.edit.menu.common.spiral.SpiralItem;

/** What the photo editor's spiral panel asks of the editor. */
public interface SpiralPanelListener extends ToolPanelListener {
    void close();

    void onStart();

    void onReset();

    void onSpiralSelected(SpiralItem item);
}
