package app.filter.category.callback;

import app.ui.page.api.Page;
import app.picture.edit.feature.save.bitmap.error.IllegalStateFailure;

/**
 * A load failure arrives as an IllegalStateFailure argument, not as a thrown exception.
 */
public interface EditLoaderCallback extends Page {
    void onLoadFailed(IllegalStateFailure illegalStateFailure);

    void onLoadStarted();

    /** The page's views are bound and its spiral tabs are loading. */
    void onReady();

    /** Closes the page at once, with no fade. */
    void dismiss();

    void onSpiralSelected(app.ui.common.resource.sticker.util.spiral.IllegalStateFailure spiral);
}
