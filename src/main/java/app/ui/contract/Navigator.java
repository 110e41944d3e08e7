package app.ui.contract;

import app.base.editor.widget.model.type.CropType;
import app.core.base.AppConfig;

/**
 * The crop tool's host, kept by the editor's menu under the crop entry: the crop menu page tells it
 * the chosen ratio, and to apply the crop or close it.
 */
public interface Navigator extends AppConfig, app.editor.panel.edit.menu.widget.ToolPanelListener {

    void close();

    void apply();

    void setCropType(CropType cropType);
}
