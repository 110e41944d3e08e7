package app.ads.loader.client;

import android.os.SystemClock;

import app.ads.bridge.AdLoadRequest;

/** Makes the request of a feed (native) ad. */
class AdFeedFetch extends PositionRequest<AdLoadRequest> {

    AdFeedFetch(String placementId, String groupId, Long userId) {
        super(placementId, groupId, userId);
    }

    @Override
    public AdLoadRequest invoke() {
        return new AdLoadRequest(placementId, groupId, NetworkLoader.SOURCE_TAG, SystemClock.elapsedRealtime(), null, userId);
    }
}
