package app.ads.listeners;

/**
 * The events every shown ad reports: its impression and a click on it.
 */
public interface DimenUtils {
    void onAdClicked();

    void onAdImpression();
}
