package app.filter.category.callback;

import app.ui.page.api.Page;
import app.common.view.tool.item.Tool;
import app.widget.value.dial.ValueDial;

/**
 * onAlphaChanged takes a float here but an int in BitmapViewCallback.
 */
public interface ToolPanelCallback extends Page {
    void onAlphaChanged(float alpha);

    void onClose();

    void onHide();

    void onOpen();

    void onReset();

    void onToolSelected(Tool tool);

    /** The rotate panel's buttons: next, undo and apply. */
    void onNext();

    void onUndo();

    void onApply();

    /** The ruler turned the picture by degrees since the last call. */
    void onRotate(float degrees);

    void onRotateStart();

    void onRotateEnd();

    /** The panel's listener for the angle the editor reaches. */
    void setValueListener(ValueDial.ValueListener listener);
}
