package app.ui.camera.feature.ad.reward;

/** Stand-in for the rewarded-video ad preloader: no ad network here, so nothing is loaded. */
public class RewardAdPreloader {

    public static void preload() {
    }

    public static void preload(String placement) {
    }
}
