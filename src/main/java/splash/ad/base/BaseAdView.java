/*
 * Ad tracking info extended with a skip view and two layout flags; toString adds nothing to the
 * inherited version.
 */
package splash.ad.base;

import ad.event.AdTrackingInfo;

public class BaseAdView extends AdTrackingInfo {
    public android.view.View skipView;
    public boolean interWrapper;
    public boolean isFullScreen;

    @Override
    public String toString() {
        return super.toString();
    }
}
