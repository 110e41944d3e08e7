package app.ads.loader.client;

import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.LoadCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Hands a load's answer to the facade caller's two functions: the loaded ad, or the error. */
class LoadContinuation<T extends AdAdapter<?, ?>> implements LoadCallback<T> {
    final Function1<? super T, Unit> onAdLoaded;
    final Function0<Unit> onError;

    LoadContinuation(Function1<? super T, Unit> onAdLoaded, Function0<Unit> onError) {
        this.onAdLoaded = onAdLoaded;
        this.onError = onError;
    }

    @Override
    public void onFailure() {
        onError.invoke();
    }

    @Override
    public void onSuccess(T ad) {
        onAdLoaded.invoke(ad);
    }
}
