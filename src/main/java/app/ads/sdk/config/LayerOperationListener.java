package app.ads.sdk.config;

/** An ad shown as a layer over the page, as the ad registry keeps it: its ad type and its placement. */
public interface LayerOperationListener {
    String getAdType();

    String getPlacement();
}
