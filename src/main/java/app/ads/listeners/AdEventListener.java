package app.ads.listeners;

import ads.config.TypeInfo;

public interface AdEventListener extends DimenUtils {
    void onAdDismissed();

    void onAdInfo(TypeInfo adInfo);
}
