package app.ads.loader.client;

/** The request of a rewarded preload, made as for a load. */
final class FeedPreload extends AsyncLoadFeedSuspend {

    FeedPreload(String placementId, String groupId, Long userId) {
        super(placementId, groupId, userId);
    }
}
