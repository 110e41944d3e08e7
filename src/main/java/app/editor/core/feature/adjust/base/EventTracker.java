package app.editor.core.feature.adjust.base;

import app.editor.adjust.ImageAdjustments;
import app.ui.page.model.PageState;

/** The editor behind the adjust panel: it applies, keeps, confirms and cancels the adjustments. */
public interface EventTracker {
    void onItemSelected(PageState item);

    /** The panel's confirm button: the adjustments are kept. */
    void close();

    /** The adjustments the editor holds now. */
    ImageAdjustments getEditRendererBean();

    /** The panel's cancel button: the adjustments go back. */
    void onCancel();

    /** The first slider move of a session. */
    void onSliderStart();

    void refresh();

    void onAdjustChanged(ImageAdjustments adjustments);
}
