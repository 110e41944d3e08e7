package ad.frequency;

import app.ad.flow.nativead.RewardAdLoader;

public final class BaseFragment {
    /**
     * Only logs the rewarded group save event.
     */
    public static final void logRewardedGroupSave() {
        RewardAdLoader.logEvent("PickU2_ResSave_Rewarded_Group");
    }
}
