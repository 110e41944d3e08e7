package app.ads.listeners;

import ads.config.TypeInfo;

public final class IllegalStateFailure implements AdLoader {
    public final AlbumBucketFragment adapter;

    public IllegalStateFailure(AlbumBucketFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked() {
        this.adapter.onAdClicked();
    }

    @Override
    public final void onAdDismissed() {
        this.adapter.onAdClosed();
        this.adapter.onAdInfo(new TypeInfo());
        this.adapter.onAdDismissed();
    }

    @Override
    public final void onAdShown() {
        this.adapter.onAdShown();
    }

    @Override
    public final void onAdFailed() {
    }
}
