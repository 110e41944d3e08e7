package app.pager.core.feature.base.listener;

import app.pager.core.feature.base.store.media.model.AppContext;

/** Told what happens in a category list: an item picked or failed, a category's page due, a click. */
public interface EditCallback {
    void onItemSelected(int position, String layerName, AppContext item);

    void onError(int code, String message, AppContext item);

    /** The category with this id shows; its items are due. */
    void onPageLoaded(int id, int position);

    void onClick(String layerName, String item);
}
