package app.ads.loader.client;

import kotlin.jvm.functions.Function0;

/** Makes a load's request from the ad position, its fallback position and the timeout. */
abstract class PositionRequest<C> implements Function0<C> {
    final String placementId;
    final String groupId;
    final Long userId;

    PositionRequest(String placementId, String groupId, Long userId) {
        this.placementId = placementId;
        this.groupId = groupId;
        this.userId = userId;
    }
}
