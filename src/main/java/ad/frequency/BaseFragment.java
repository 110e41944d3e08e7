/*
 * Sends one fixed analytics event name to EventTracker from a static method.
 */
package ad.frequency;

import app.ad.flow.nativead.tracking.EventTracker;

public final class BaseFragment {
    public static final void logRewardedGroupSave() {
        EventTracker.logEvent("PickU2_ResSave_Rewarded_Group");
    }
}
