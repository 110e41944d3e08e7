package splash.ad.base;

import ad.event.AdTrackingInfo;

public class BaseAdView extends AdTrackingInfo {
    @Override
    public String toString() {
        return super.toString();
    }
}
