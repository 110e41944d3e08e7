package app.ads.loader.client;

import android.os.SystemClock;

import app.mediation.ad.core.loader.AppContext;

/** Makes the request of a rewarded load. */
class AsyncLoadFeedSuspend extends PositionRequest<AppContext> {

    AsyncLoadFeedSuspend(String placementId, String groupId, Long userId) {
        super(placementId, groupId, userId);
    }

    @Override
    public AppContext invoke() {
        return new AppContext(placementId, groupId, NetworkLoader.SOURCE_TAG, SystemClock.elapsedRealtime(), userId);
    }
}
