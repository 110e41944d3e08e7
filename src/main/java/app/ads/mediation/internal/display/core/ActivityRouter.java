package app.ads.mediation.internal.display.core;

import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;
import org.lorvaria.mediation.alias.AliasActivityCollector;

/**
 * Picks the activity a full-screen ad opens in: one of the registered aliases of the splash,
 * native or interstitial screen, or the screen itself when no alias is registered.
 */
public class ActivityRouter {

    public static Class<?> getActivity(String kind) {
        if (AppContext.splashUrl.equals(kind)) {
            return AliasActivityCollector.subClassOfInlandSplActivity().or(InlandSplActivity.class);
        } else if (AppContext.nativeUrl.equals(kind)) {
            return AliasActivityCollector.subClassOfInlandNatActivity().or(InlandNatActivity.class);
        }
        return AliasActivityCollector.subClassOfInlandInterActivity().or(InlandInterActivity.class);
    }
}
