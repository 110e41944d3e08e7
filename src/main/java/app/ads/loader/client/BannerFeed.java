package app.ads.loader.client;

import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.AdSize;

/** The request of a banner: a feed ad request that asks for the banner's style and size. */
final class BannerFeed extends AdFeedFetch {
    final AdSize size;

    BannerFeed(AdSize size, String placementId, String skipToPageId, Long articleId) {
        super(placementId, skipToPageId, articleId);
        this.size = size;
    }

    @Override
    public AdLoadRequest invoke() {
        AdLoadRequest request = super.invoke();
        request.params.adStyleType = size.adType;
        request.params.width = size.width;
        request.params.height = size.height;
        return request;
    }
}
