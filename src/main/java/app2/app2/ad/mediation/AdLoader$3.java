/*
 * Adapts two Kotlin functions to a LoadCallback for AdPresenter results: a successful load passes
 * the presenter to onSuccess, and a failure calls onError with no arguments.
 */
package app2.app2.ad.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import ad.view.AdPresenter;

/**
 * Forwards a loaded {@code AdPresenter} to {@code onSuccess} and a failure to {@code onError}.
 */
public final class AdLoader$3
        implements app.ads.loader.core.LoadCallback<AdPresenter<app.ads.bridge.AdLoadRequest>> {
    public final Function1<AdPresenter<app.ads.bridge.AdLoadRequest>, Unit> val$onSuccess;
    public final kotlin.jvm.functions.Function0<Unit> val$onError;

    public AdLoader$3(Function1<? super AdPresenter<app.ads.bridge.AdLoadRequest>, Unit> onSuccess,
            kotlin.jvm.functions.Function0<Unit> onError) {
        // Casting through raw Function1 drops the wildcard so the field has an exact type.
        val$onSuccess = (Function1<AdPresenter<app.ads.bridge.AdLoadRequest>, Unit>) (Function1) onSuccess;
        val$onError = onError;
    }

    @Override
    public void onFailure() {
        val$onError.invoke();
    }

    @Override
    public void onSuccess(AdPresenter<app.ads.bridge.AdLoadRequest> result) {
        // Rejects a null result before it reaches onSuccess.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result,
                app.display.hdr.device.StringDecryptor.decrypt("AA4="));
        val$onSuccess.invoke(result);
    }
}
