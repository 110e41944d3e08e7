/*
 * Acts as a one-argument Kotlin function that receives an ad loader, attaches a
 * RewardedHookListener built from the six values captured at construction, and then starts the
 * loader's default load. Callbacks and ids pass through unchanged, so what happens on each ad
 * event depends on what the creator supplied.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.mediation.ad.core.loader.AdSourceLoader;

public final class AdLoadedHandler extends Lambda implements Function1 {

    public final Function0<Unit> val$onDismissed;

    public final String val$placementId;

    public final String val$adPosId;

    public final long val$timeoutMillis;

    public final Function0<Unit> val$onFailed;

    public final Function0<Unit> val$onImpression;

    public AdLoadedHandler(Function0<Unit> onDismissed, String placementId, String adPosId, long timeoutMillis, Function0<Unit> onFailed, Function0<Unit> onImpression) {
        // The arity of one matches the single argument that invoke accepts.
        super(1);
        this.val$onDismissed = onDismissed;
        this.val$placementId = placementId;
        this.val$adPosId = adPosId;
        this.val$timeoutMillis = timeoutMillis;
        this.val$onFailed = onFailed;
        this.val$onImpression = onImpression;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is not an AdSourceLoader.
        showAd((AdSourceLoader) obj);
        return Unit.INSTANCE;
    }

    public final void showAd(AdSourceLoader ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        ad.setListener(new RewardedHookListener(val$onDismissed, val$placementId,
                val$adPosId, val$timeoutMillis, val$onFailed, val$onImpression));
        // The listener is set before loading starts, so events from this load reach it.
        AdSourceLoader.doLoadDefault(ad, null, 1, null);
    }
}
