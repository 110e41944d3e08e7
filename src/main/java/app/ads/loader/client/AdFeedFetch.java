package app.ads.loader.client;

import android.os.SystemClock;

import app.ads.bridge.AdLoadRequest;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;

/** Makes the request of a feed (native) ad: the position, its fallback position and the timeout. */
class AdFeedFetch implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<AdLoadRequest> {
    final String placementId;
    final String groupId;
    final Long userId;

    AdFeedFetch(String placementId, String groupId, Long userId) {
        this.placementId = placementId;
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public AdLoadRequest invoke() {
        return new AdLoadRequest(placementId, groupId, NetworkLoader.SOURCE_TAG, SystemClock.elapsedRealtime(), null, userId);
    }
}
