package app.core.studio.feature.cutout.model;

import android.util.SparseArray;

import app.core.studio.feature.cutout.edit.EditLayer;
import app.editor.adjust.ImageAdjustments;
import app.ui.page.model.PageState;

/** The cutout page's foreground layers by menu bar tab code, and the adjust values of each tab. */
public class LayerTabs {
    public final SparseArray<EditLayer> layers = new SparseArray<>();
    public final SparseArray<ImageAdjustments> adjustments = new SparseArray<>();

    public EditLayer getStickerLayoutFor(PageState code) {
        return layers.get(code.id);
    }

    /** The tab's adjust values go back to their defaults. */
    public void onReset(PageState code) {
        ImageAdjustments values = adjustments.get(code.id);
        if (values != null) {
            values.reset();
        }
    }
}
