package app.core.studio.feature.cutout.model;

import android.app.Activity;

import app.editor.adjust.ImageAdjustments;
import app.ui.page.model.PageState;
import valrirel.StickerEditView3;

/** The adjust panel's start values: cancel puts them back, apply asks whether anything changed. */
public class AdjustProgress {
    public ImageAdjustments start;

    /** Back to the values the tab had when the panel opened. */
    public void show(StickerEditView3 view, LayerTabs tabs, PageState action) {
        ImageAdjustments values = tabs.adjustments.get(action.id);
        if (start != null && values != null) {
            values.copyFrom(start);
            view.setEditRendererBean(values);
        }
    }

    /** A change counts when values moved in the panel or edits were made under the tool. */
    public boolean isChanged(Activity activity, StickerEditView3 view, LayerTabs tabs, PageState action,
                             int value, int count, boolean dirty) {
        return dirty || count > 0;
    }
}
