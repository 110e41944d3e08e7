package app.ads.loader.client;

import android.os.SystemClock;

import app.ads.bridge.AdLoadRequest;
import app.ads.bridge.BaseNetworkAdapter;
import app.ads.loader.core.BaseArticle;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95;

/** Makes the request of a presenter (splash) load: the position, the fallback position, the network and the timeout. */
class LoadTemplateFeedSuspend implements ubb0ubbeubc7ubb0ubbeub95ubcdub95<BaseArticle> {
    final String placementId;
    final String skipToPageId;
    final BaseNetworkAdapter adapter;
    final Long articleId;

    LoadTemplateFeedSuspend(String placementId, String skipToPageId, BaseNetworkAdapter adapter, Long articleId) {
        this.placementId = placementId;
        this.skipToPageId = skipToPageId;
        this.adapter = adapter;
        this.articleId = articleId;
    }

    @Override
    public BaseArticle invoke() {
        return new AdLoadRequest(placementId, skipToPageId, NetworkLoader.SOURCE_TAG, SystemClock.elapsedRealtime(), adapter, articleId);
    }
}
