package app.ads.listeners;

public interface AdDownloadListener {
    void onAdShow(String appName);

    void onAdClick(String appName);

    void onAdClose(String appName);

    void onAdError(String appName);
}
