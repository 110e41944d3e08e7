package app.ads.mediation.internal.display.core;

import app.ads.mediation.splash.ui.activity.AdActivityProvider;
import app.ads.mediation.splash.ui.activity.EditRendererBean;

/**
 * Picks the activity a full-screen ad opens in through AdActivityProvider: the splash or native
 * screen for those kinds, the interstitial screen for every other kind.
 */
public class ActivityRouter {

    public static Class<?> getActivity(String kind) {
        if (AppContext.splashUrl.equals(kind)) {
            return AdActivityProvider.getActivity(EditRendererBean.SPLASH);
        } else if (AppContext.nativeUrl.equals(kind)) {
            return AdActivityProvider.getActivity(EditRendererBean.NATIVE);
        }
        return AdActivityProvider.getActivity(EditRendererBean.INTERSTITIAL);
    }
}
