/*
 * Supplies a no-argument factory that builds an AdRequest from the captured keys and timeout. A
 * new id and the clock's current time are added on each invoke call, and no listener is carried.
 */
package app2.app2.ad.mediation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app2.common.util.text.id.IdGenerator;

/**
 * Builds an {@code AdRequest} with a fresh id and the current time
 * from the captured keys and timeout.
 */
public final class AdLoader$2
        extends Lambda<app2.app2.ad.core.request.AdRequest>
        implements Function0<app2.app2.ad.core.request.AdRequest> {
    public final String val$keyA;
    public final String val$keyB;
    public final Long val$timeout;

    @Override
    public final app2.app2.ad.core.request.AdRequest invoke() {
        String id = IdGenerator.generateId();
        // The Kotlin null check throws before the AdRequest is built if the id generator returns
        // null.
        Intrinsics.checkNotNullExpressionValue(id,
                app.display.hdr.device.StringDecryptor.decrypt("Bg9NBggSGVA6AygOEXw="));
        String keyA = val$keyA;
        String keyB = val$keyB;
        long time = ad.log.Clock.INSTANCE.currentTime();
        // The timeout is a boxed Long and may be null; it is passed through unchanged.
        Long timeout = val$timeout;
        return new app2.app2.ad.core.request.AdRequest(id,
                keyA, keyB, time, timeout);
    }

    public AdLoader$2(String keyA, String keyB, Long timeout) {
        super(0);
        val$keyA = keyA;
        val$keyB = keyB;
        val$timeout = timeout;
    }
}
