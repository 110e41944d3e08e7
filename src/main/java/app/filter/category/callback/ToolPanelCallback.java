/*
 * A Page contract for a tool panel: open, close, hide, reset, tool selection and a float alpha
 * change.
 */
package app.filter.category.callback;

import app.ui.page.api.Page;
import app.common.view.tool.item.Tool;

public interface ToolPanelCallback extends Page {
    void onAlphaChanged(float alpha);

    void onClose();

    void onHide();

    void onOpen();

    void onReset();

    void onToolSelected(Tool tool);
}
