/*
 * A zero-argument Kotlin lambda that builds a new AdLoadRequest on each invoke, pairing the keys,
 * listener and timeout fixed at construction with an id and timestamp produced at call time.
 */
package app2.app2.ad.mediation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ad.shared.common.util.errors.IllegalStateFailure;

/**
 * Builds an {@code AdLoadRequest} with a fresh id and the current time
 * from the captured keys, listener and timeout.
 */
public final class AdLoader$1
        extends Lambda<app.ads.bridge.AdLoadRequest>
        implements Function0<app.ads.bridge.AdLoadRequest> {
    public final String val$keyA;
    public final String val$keyB;
    public final app.ads.bridge.BaseNetworkAdapter val$listener;
    public final Long val$timeout;

    @Override
    public final app.ads.bridge.AdLoadRequest invoke() {
        String id = IllegalStateFailure.generateId();
        // Fails with an exception if generateId returned null, so no request is built with a null
        // id.
        Intrinsics.checkNotNullExpressionValue(id,
                app.display.hdr.device.StringDecryptor.decrypt("Bg9NBggSGVA6AygOEXw="));
        String keyA = val$keyA;
        String keyB = val$keyB;
        // Read at invoke time, not at construction, so the request is stamped when it is built.
        long time = ad.log.Clock.INSTANCE.now();
        app.ads.bridge.BaseNetworkAdapter listener = val$listener;
        Long timeout = val$timeout;
        return new app.ads.bridge.AdLoadRequest(id,
                keyA, keyB, time, listener, timeout);
    }

    public AdLoader$1(String keyA, String keyB,
            app.ads.bridge.BaseNetworkAdapter listener,
            Long timeout) {
        // Arity 0 matches Function0.
        super(0);
        val$keyA = keyA;
        val$keyB = keyB;
        val$listener = listener;
        val$timeout = timeout;
    }
}
