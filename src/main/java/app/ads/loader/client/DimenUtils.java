package app.ads.loader.client;

import android.app.Activity;

import app.ads.loader.core.LoadCallback;
import app.mediation.ad.core.loader.AdSourceLoader;
import app.mediation.ad.core.loader.AppContext;

/** The facade's rewarded loader: GroMore's rewarded loader loads the ad in the activity. */
final class DimenUtils extends NetworkLoader<AppContext, AdSourceLoader> {

    @Override
    public String getLogTag() {
        return "rewarded";
    }

    @Override
    public void loadInActivity(Activity activity, AppContext ad, LoadCallback<AdSourceLoader> callback) {
        new app.ads.loader.gromore.DimenUtils().loadAd(activity, ad, callback);
    }
}
