/*
 * Reports one load's outcome: the loaded adapter, or a failure without detail.
 */
package app.ads.loader.core;

public interface LoadCallback<T extends AdAdapter<?, ?>> {
    void onFailure();

    void onSuccess(T t);
}
