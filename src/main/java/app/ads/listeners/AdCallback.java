package app.ads.listeners;

public interface AdCallback extends DimenUtils {
    void onAdSkip();

    void onAdTimeOver();

}
