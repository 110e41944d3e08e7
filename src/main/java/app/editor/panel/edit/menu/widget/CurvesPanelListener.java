package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;
import app.filter.math.CGPoint;

/** What the photo editor's curves panel asks of the editor: a channel's curve points (0-1 each way). */
public interface CurvesPanelListener extends ToolPanelListener {
    void close();

    void onStart();

    void onProgress(int channel, CGPoint[] points);

    void onReset();
}
