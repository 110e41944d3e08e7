package app.ads.loader.client;

import app.ads.bridge.BaseNetworkAdapter;

/** The request of a presenter preload, made as for a load. */
final class CoreFeed extends LoadTemplateFeedSuspend {

    CoreFeed(String url, String adType, BaseNetworkAdapter adapter, Long articleId) {
        super(url, adType, adapter, articleId);
    }
}
