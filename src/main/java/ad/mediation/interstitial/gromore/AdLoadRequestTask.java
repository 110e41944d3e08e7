/*
 * A zero-argument function object that holds an ad id, source tag, adapter and timeout, and on
 * each call combines them with a generated request id and the clock's current time into an
 * AdLoadRequest.
 */
package ad.mediation.interstitial.gromore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaseNetworkAdapter;
import ad.log.Clock;
import ad.shared.common.util.errors.IllegalStateFailure;
import loader.strings.common.codec.StringDecoder;

// Builds a load request with a fresh id, stamped with the current time.
public final class AdLoadRequestTask extends Lambda<AdLoadRequest> implements Function0<AdLoadRequest> {
    public final String $adId;
    public final BaseNetworkAdapter $adapter;
    public final Long $loadTimeout;
    public final String $sourceTag;

    public AdLoadRequestTask(String adId, String sourceTag, BaseNetworkAdapter adapter, Long loadTimeout) {
        // Passes arity 0, matching Function0's no-argument invoke.
        super(0);
        this.$adId = adId;
        this.$sourceTag = sourceTag;
        this.$adapter = adapter;
        this.$loadTimeout = loadTimeout;
    }

    @Override
    public final AdLoadRequest invoke() {
        String requestId = IllegalStateFailure.generateId();
        // Throws if the generated id is null, so the request never gets a null id.
        Intrinsics.checkNotNull(requestId, StringDecoder.decode("Bg9NBggSGVA6AygOEXw="));
        // The time is read when invoke runs rather than at construction, so separate calls get
        // different timestamps.
        return new AdLoadRequest(requestId, $adId, $sourceTag, Clock.INSTANCE.now(), $adapter, $loadTimeout);
    }
}
