/*
 * Loads an adapter for a request; the result arrives only through the callback.
 */
package app.ads.loader.core;

public interface ResponseLoader<C extends BaseArticle, T extends AdAdapter<?, C>> {
    void load(C c, LoadCallback<T> loadCallback);
}
