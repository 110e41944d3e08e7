package app.ads.loader.client;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ads.loader.core.feed.FeedAd;

final class AdFeedFetchContinuation extends LoadContinuation<FeedAd> {

    AdFeedFetchContinuation(Function1<? super FeedAd, Unit> onAdLoaded, Function0<Unit> onError) {
        super(onAdLoaded, onError);
    }
}
