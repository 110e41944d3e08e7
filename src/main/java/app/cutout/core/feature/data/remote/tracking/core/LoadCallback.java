package app.cutout.core.feature.data.remote.tracking.core;

import app.cutout.core.feature.data.remote.core.LoadError;

/** The answer of a cutout template request, on the main thread. */
public interface LoadCallback<T> {
    void onLoaded(T data, boolean isCache);

    void onError(LoadError error);
}
