package app.ads.loader.client;

import android.app.Activity;

import ad.mediation.interstitial.gromore.Layer;
import app.ads.bridge.AdLoadRequest;
import app.ads.loader.core.LoadCallback;
import app.ads.loader.core.feed.FeedAd;

/** The facade's feed ad loader: GroMore's native loader loads the ad in the activity. */
class ImageLoader2 extends NetworkLoader<AdLoadRequest, FeedAd> {

    @Override
    public String getLogTag() {
        return "feed";
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadInActivity(Activity activity, AdLoadRequest ad, LoadCallback<FeedAd> callback) {
        new Layer().loadAd(activity, ad, (LoadCallback) callback);
    }
}
