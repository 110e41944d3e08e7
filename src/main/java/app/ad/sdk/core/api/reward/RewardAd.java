package app.ad.sdk.core.api.reward;

/** A rewarded ad. */
public final class RewardAd {
    private RewardAd() {
    }

    /** What waits for the reward: run once the ad has been watched. */
    public interface PendingAction {
        void execute();
    }
}
