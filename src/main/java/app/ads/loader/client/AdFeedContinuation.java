package app.ads.loader.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.mediation.ad.core.loader.AdSourceLoader;

final class AdFeedContinuation extends LoadContinuation<AdSourceLoader> {

    AdFeedContinuation(Function1<? super AdSourceLoader, Unit> onAdLoaded, Function0<Unit> onError) {
        super(onAdLoaded, onError);
    }
}
