package app.ads.listeners;

public interface AdEventListener2 extends DimenUtils {
    void onAdDismissed();
}
