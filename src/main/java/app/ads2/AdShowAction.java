/*
 * Stateless singleton one-argument function that takes an AdSourceLoader, gives it an
 * EmptyAdCallback and starts it through doLoadDefault.
 */
package app.ads2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.mediation.ad.core.loader.AdSourceLoader;

public final class AdShowAction extends Lambda implements Function1 {


    public static final AdShowAction INSTANCE = new AdShowAction();

    public AdShowAction() {
        super(1);
    }

    public final void showAd(AdSourceLoader ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // A listener whose methods all do nothing is set, so the loader has a listener but its
        // events cause no reaction.
        ad.setListener(new EmptyAdCallback());
        AdSourceLoader.doLoadDefault(ad, null, 1, null);
    }


    @Override
    public Object invoke(Object obj) {
        showAd((AdSourceLoader) obj);
        return Unit.INSTANCE;
    }
}
