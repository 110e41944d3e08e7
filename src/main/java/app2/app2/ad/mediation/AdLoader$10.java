package app2.app2.ad.mediation;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app.mediation.ad.core.loader.AdSourceLoader;

/**
 * Forwards a loaded {@code AdSourceLoader} to {@code onSuccess} and a failure to {@code onError}.
 */
public final class AdLoader$10
        implements app.ads.loader.core.LoadCallback<AdSourceLoader> {
    public final Function1<AdSourceLoader, Unit> val$onSuccess;
    public final kotlin.jvm.functions.Function0<Unit> val$onError;

    public AdLoader$10(Function1<? super AdSourceLoader, Unit> onSuccess,
            kotlin.jvm.functions.Function0<Unit> onError) {
        // The cast only narrows the wildcard, and this function is only ever given an AdSourceLoader.
        val$onSuccess = (Function1<AdSourceLoader, Unit>) onSuccess;
        val$onError = onError;
    }

    @Override
    public void onFailure() {
        // Failure carries no details, so onError gets no arguments.
        val$onError.invoke();
    }

    @Override
    public void onSuccess(AdSourceLoader response) {
        // A null response throws here, so onSuccess never receives null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response,
                app.display.hdr.device.StringDecryptor.decrypt("AA4="));
        val$onSuccess.invoke(response);
    }
}
