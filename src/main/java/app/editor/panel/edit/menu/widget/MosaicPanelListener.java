package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;
import app.editor.panel.edit.paint.GraffitiConfig;

/** What the photo editor's mosaic panel asks of the editor. */
public interface MosaicPanelListener extends ToolPanelListener {
    void close();

    void onStart();

    void undo();

    void preparePen();

    void redo();

    void onStyleSelected(int style);

    void setPenSize(int size);

    void setPenMode(GraffitiConfig.PenMode mode);
}
