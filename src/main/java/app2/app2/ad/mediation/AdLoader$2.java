/*
 * A zero-argument Kotlin lambda that builds a new AdRequest on each invoke from the keys and
 * timeout fixed at construction, plus a freshly generated id and the clock time at call time;
 * unlike the AdLoadRequest builder, it carries no listener.
 */
package app2.app2.ad.mediation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ad.shared.common.util.errors.IllegalStateFailure;

/**
 * Builds an {@code AdRequest} with a fresh id and the current time
 * from the captured keys and timeout.
 */
public final class AdLoader$2
        extends Lambda<ad.view.AdRequest>
        implements Function0<ad.view.AdRequest> {
    public final String val$keyA;
    public final String val$keyB;
    public final Long val$timeout;

    @Override
    public final ad.view.AdRequest invoke() {
        String id = IllegalStateFailure.generateId();
        // Throws if generateId returned null, so no request gets a null id.
        Intrinsics.checkNotNullExpressionValue(id,
                app.display.hdr.device.StringDecryptor.decrypt("Bg9NBggSGVA6AygOEXw="));
        String keyA = val$keyA;
        String keyB = val$keyB;
        long time = ad.log.Clock.INSTANCE.now();
        Long timeout = val$timeout;
        return new ad.view.AdRequest(id,
                keyA, keyB, time, timeout);
    }

    public AdLoader$2(String keyA, String keyB, Long timeout) {
        super(0);
        val$keyA = keyA;
        val$keyB = keyB;
        val$timeout = timeout;
    }
}
