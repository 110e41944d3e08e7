package app.ads.loader.client;

import android.os.SystemClock;

import app.mediation.ad.core.loader.AppContext;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;

/** Makes the request of a rewarded load: the position, its fallback position and the timeout. */
class AsyncLoadFeedSuspend implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<AppContext> {
    final String placementId;
    final String groupId;
    final Long userId;

    AsyncLoadFeedSuspend(String placementId, String groupId, Long userId) {
        this.placementId = placementId;
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public AppContext invoke() {
        return new AppContext(placementId, groupId, NetworkLoader.SOURCE_TAG, SystemClock.elapsedRealtime(), userId);
    }
}
