package app.cutout.edit.feature.resource.data.store.callback;

import app.cutout.edit.feature.resource.data.error.ErrorCode;

/** A resource request's answer: the data and whether more follows (or the tab shows), or why it failed. */
public interface LoadCallback<T> {
    void onSuccess(T data, boolean hasMore);

    void onError(ErrorCode error);
}
