package com.filter.camera.lite.tricks.ads.camera.zone;

/**
 * The entry of a zone effect the user chose: its title (an age step such as "30"), the subtitle
 * sent with the request, and the id of the reward that unlocks it.
 */
public final class AdEventObserver {
    public String title;
    public String subtitle;
    public String rewardId;

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getRewardId() {
        return this.rewardId;
    }
}
