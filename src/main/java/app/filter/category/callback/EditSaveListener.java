/*
 * A Page listener told either that a save finished with a SaveResult or that it was cancelled.
 */
package app.filter.category.callback;

import app.ui.page.api.Page;
import app.picture.edit.feature.save.bitmap.result.SaveResult;

public interface EditSaveListener extends Page {
    void onCancelled();

    void onSaved(SaveResult result);
}
