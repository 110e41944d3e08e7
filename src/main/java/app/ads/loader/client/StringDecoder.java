package app.ads.loader.client;

import android.app.Activity;

import ad.mediation.interstitial.gromore.SplashAdapter;
import ad.view.AdPresenter;
import app.ads.bridge.AdLoadRequest;
import app.ads.loader.core.BaseArticle;
import app.ads.loader.core.LoadCallback;

/** The facade's presenter (splash) loader: GroMore's splash loader loads the ad in the activity. */
final class StringDecoder extends NetworkLoader<BaseArticle, AdPresenter<BaseArticle>> {

    @Override
    public String getLogTag() {
        return "splash";
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadInActivity(Activity activity, BaseArticle ad, LoadCallback<AdPresenter<BaseArticle>> callback) {
        new SplashAdapter().loadAd(activity, (AdLoadRequest) ad, (LoadCallback) callback);
    }
}
