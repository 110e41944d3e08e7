package app2.app2.ad.core.request;

import ad.view.AdRequest;
import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.AdListener;

/** A loaded ad of a load request, as the mediation loader's callbacks hand it on. */
public abstract class AdResponse extends AdAdapter<AdListener, AdRequest> {

    public AdResponse(AdRequest request) {
        super(request);
    }
}
