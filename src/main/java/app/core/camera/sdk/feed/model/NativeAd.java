package app.core.camera.sdk.feed.model;

import ads.config.NativeAdWrapper;

/** A native ad placed in the camera feed: the loaded ad and the count the ad view shows with it. */
public class NativeAd {
    public NativeAdWrapper wrapper;
    public int count;

    public NativeAdWrapper getWrapper() {
        return wrapper;
    }

    public int getCount() {
        return count;
    }
}
