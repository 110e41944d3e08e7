package app.camera.main.feature.reward.stats;

import ads.consent.bridge.ReportEventsKt;

/** Reports what the reward tip did. */
public final class RewardReporter {
    private RewardReporter() {
    }

    public static void reportTipShown() {
        ReportEventsKt.reportSimple("reward_tip", "show");
    }
}
