package app.sdk.base.module.content.solidcase.model.base;

import app.cache.AppConfig.AppConfig;

/**
 * The answer of a content request: onSuccess with the server's result, onError with the failure's
 * code, onResult with what the cache held (its fromCache set when it is still fresh).
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(AppConfig code);

    void onResult(T result);
}
