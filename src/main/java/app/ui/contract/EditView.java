package app.ui.contract;

import app.editor.adjust.ImageAdjustments;
import app.ui.page.model.PageState;

/** The editor behind the adjust page: its current adjustments, state changes, confirm and close. */
public interface EditView {
    void showState(PageState state);

    ImageAdjustments getEditRendererBean();

    void onAdjustmentsChanged(ImageAdjustments adjustments);

    void refreshEditor();

    void onConfirm();

    void close();
}
