package app.ads.loader.core;

public interface LoadCallback<T extends ImageLoader2<?, ?>> {
    void onFailure();

    void onSuccess(T t);
}
