/*
 * Adds the sticker panel's own calls to the tool panel contract: the panel starting, a chosen
 * sticker being added, the pager's scroll position, offset and state, and a close at a position.
 */
package app.editor.panel.edit.view.tool;

import app.core.base.AppConfig;
import app.editor.panel.edit.menu.widget.ToolPanelListener;
import app.editor.panel.edit.resource.download.sticker.frame.StickerResource;

/** What the photo editor's sticker panel asks of the editor. */
public interface StickerPanelListener extends ToolPanelListener {
    void close();

    void onScrollStart(int state);

    void onStart();

    void onStickerAdded(StickerResource data);

    void onScroll(int position, float offset, int state);

    void onClose(int position);
}
