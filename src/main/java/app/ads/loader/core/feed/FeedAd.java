package app.ads.loader.core.feed;

import ad.view.Callback2;
import app.ads.bridge.AdLoadRequest;
import app.ads.loader.core.AdAdapter;

/**
 * A native ad of a feed, loaded for an {@link AdLoadRequest}; its listener gets the feed ad's events.
 */
public abstract class FeedAd extends AdAdapter<Callback2, AdLoadRequest> {

    public FeedAd(AdLoadRequest request) {
        super(request);
    }
}
