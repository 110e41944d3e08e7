/*
 * Adapts two Kotlin functions to the loader's LoadCallback for an AdResponse. A failure calls
 * onError with no arguments. A success null-checks the response and passes it to onSuccess.
 */
package app2.app2.ad.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app2.app2.ad.core.request.AdResponse;

/**
 * Forwards a loaded {@code AdResponse} to {@code onSuccess} and a failure to {@code onError}.
 */
public final class AdLoader$10
        implements app.ads.loader.core.LoadCallback<AdResponse> {
    public final Function1<AdResponse, Unit> val$onSuccess;
    public final kotlin.jvm.functions.Function0<Unit> val$onError;

    public AdLoader$10(Function1<? super AdResponse, Unit> onSuccess,
            kotlin.jvm.functions.Function0<Unit> onError) {
        // The cast narrows the wildcard type so invoke accepts an AdResponse; it is unchecked at
        // runtime.
        val$onSuccess = (Function1<AdResponse, Unit>) onSuccess;
        val$onError = onError;
    }

    @Override
    public void onFailure() {
        val$onError.invoke();
    }

    @Override
    public void onSuccess(AdResponse response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response,
                app.display.hdr.device.StringDecryptor.decrypt("AA4="));
        val$onSuccess.invoke(response);
    }
}
