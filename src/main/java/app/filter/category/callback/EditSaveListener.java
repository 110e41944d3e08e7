package app.filter.category.callback;

import app.ui.page.api.Page;
import app.picture.edit.feature.save.bitmap.result.SaveResult;
import app.studio.template.editor.feature.frame.model.PhotoFrame;

/**
 * onSaved receives the SaveResult. onCancelled carries no data at all.
 */
public interface EditSaveListener extends Page {
    void onCancelled();

    void onSaved(SaveResult result);

    /** The frame panel: its list is bound, a frame is picked, the picked frame is applied. */
    void onLoad();

    void onFrameSelected(PhotoFrame frame);

    void onEdit();
}
