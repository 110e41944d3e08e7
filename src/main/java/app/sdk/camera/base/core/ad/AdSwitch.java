package app.sdk.camera.base.core.ad;

/** Stand-in for the ad service's switch: no ad network here, so ads are off. */
public class AdSwitch {
    public static final AdSwitch instance = new AdSwitch();

    public boolean isEnabled() {
        return false;
    }
}
