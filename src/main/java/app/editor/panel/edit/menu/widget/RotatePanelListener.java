package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;
import app.shape.frame.ratio.frame.AspectRatio;

/** What the photo editor's rotate panel asks of the editor. */
public interface RotatePanelListener extends ToolPanelListener {
    void close();

    void onFlipHorizontal();

    void setRatio(AspectRatio ratio);

    void onFlipVertical();

    void onStart();

    void onRotate90();

    void onRotate(float degrees);

    void onReset();
}
