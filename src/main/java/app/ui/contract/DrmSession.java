/*
 * Page contract that exposes a CanvasLayer, applies a FontItem, and supports show and release.
 */
package app.ui.contract;

import app.ui.page.api.Page;
import app.ui.core.editor.layer.canvas.CanvasLayer;
import app.ui.core.editor.page.tools.font.FontItem;

public interface DrmSession extends Page {

    void onShow();

    CanvasLayer getLayer();

    void applyFont(FontItem fontItem);

    void release();
}
