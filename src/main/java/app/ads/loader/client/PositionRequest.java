package app.ads.loader.client;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;

/** Makes a load's request from the ad position, its fallback position and the timeout. */
abstract class PositionRequest<C> implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<C> {
    final String placementId;
    final String groupId;
    final Long userId;

    PositionRequest(String placementId, String groupId, Long userId) {
        this.placementId = placementId;
        this.groupId = groupId;
        this.userId = userId;
    }
}
