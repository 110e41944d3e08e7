/*
 * A Page contract that reports when a load starts and when it fails with an IllegalStateFailure.
 */
package app.filter.category.callback;

import app.ui.page.api.Page;
import app.picture.edit.feature.save.bitmap.error.IllegalStateFailure;

public interface EditLoaderCallback extends Page {
    void onLoadFailed(IllegalStateFailure illegalStateFailure);

    void onLoadStarted();
}
