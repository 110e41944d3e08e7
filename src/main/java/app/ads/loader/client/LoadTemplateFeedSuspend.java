package app.ads.loader.client;

import android.os.SystemClock;

import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaseNetworkAdapter;
import app.ads.loader.core.BaseArticle;

/** Makes the request of a presenter (splash) load, which also names the network. */
class LoadTemplateFeedSuspend extends PositionRequest<BaseArticle> {
    final BaseNetworkAdapter adapter;

    LoadTemplateFeedSuspend(String placementId, String skipToPageId, BaseNetworkAdapter adapter, Long articleId) {
        super(placementId, skipToPageId, articleId);
        this.adapter = adapter;
    }

    @Override
    public BaseArticle invoke() {
        return new AdLoadRequest(placementId, groupId, NetworkLoader.SOURCE_TAG, SystemClock.elapsedRealtime(), adapter, userId);
    }
}
