/*
 * No-argument callback that, when run, calls AdSourceLoader.showRewarded with the captured IDs and
 * timeout and then invokes the failure callback. EventTracker builds it with the GroMore ID as
 * placementId and the AM ID as adPosId.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.mediation.ad.core.loader.AdSourceLoader;

public final class PageQueryWithType extends Lambda implements Function0 {


    public final String val$placementId;

    public final String val$adPosId;

    public final long val$timeoutMillis;

    public final Function0<Unit> val$onFailed;

    public PageQueryWithType(String placementId, String adPosId, long timeoutMillis, Function0<Unit> onFailed) {
        super(0);
        this.val$placementId = placementId;
        this.val$adPosId = adPosId;
        this.val$timeoutMillis = timeoutMillis;
        this.val$onFailed = onFailed;
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }

    public final void handle() {
        final String placementId = val$placementId;
        // The placement ID fills the first and third arguments, matching the order EventTracker
        // uses. onFailed runs right after this call returns.
        AdSourceLoader.INSTANCE.showRewarded(placementId, val$adPosId, placementId, val$timeoutMillis);
        val$onFailed.invoke();
    }
}
