package app.ads.loader.client;

/** The request of a feed ad preload, made as for a load. */
final class InterstitialFeed extends AdFeedFetch {

    InterstitialFeed(String placementId, String skipToPageId, Long articleId) {
        super(placementId, skipToPageId, articleId);
    }
}
