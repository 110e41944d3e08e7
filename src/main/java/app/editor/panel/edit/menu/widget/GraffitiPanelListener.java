/*
 * Callbacks from a drawing panel to the editor: pen previews and choices, size and mode, undo and
 * redo, plus start and close.
 */
package app.editor.panel.edit.menu.widget;

import android.graphics.Bitmap;

import app.core.base.AppConfig;
import app.editor.panel.edit.paint.GraffitiConfig;

/** What the photo editor's graffiti panel asks of the editor. */
public interface GraffitiPanelListener extends ToolPanelListener {
    void close();

    void onPenPreview(Bitmap bitmap);

    void onPenSelected(Bitmap bitmap);

    void onStart();

    void undo();

    Bitmap getBackgroundBitmap();

    void redo();

    void setPenSize(int size);

    void setPenMode(GraffitiConfig.PenMode mode);
}
