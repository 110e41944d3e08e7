package app.photo.edit.ui.editor.core;

import app.base.core.PagePresenter;
import app.editor.adjust.ImageAdjustments;

/**
 * How an adjustment page talks to the editor: it previews values as the slider moves and commits
 * them when the slider is let go.
 */
public interface AdjustCallback extends PagePresenter, app.core.base.AppConfig {
    /** The page applied its value. */
    void onApply();

    /** The page shows the picture as it was before the adjustment. */
    void onPreview();

    /** The slider moved: show the picture with these values. */
    void onBean(ImageAdjustments adjustments);

    /** The slider was let go: the values shown become an edit step. */
    void onBean();

    /** The values the picture is shown with now. */
    ImageAdjustments getEditRendererBean();
}
