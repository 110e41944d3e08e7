package ad.frequency;

import app.ad.flow.nativead.tracking.EventTracker;

/** Events of the reward-unlocked items' tips, reported through the app's event log. */
public final class RewardedGroupTracker {

    private RewardedGroupTracker() {
    }

    /** The tip on a reward-unlocked item was shown (the blend-mode panel's hint icon). */
    public static void reset() {
        EventTracker.logEvent("reward_tip_show");
    }
}
