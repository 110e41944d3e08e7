package app.cutout.core.feature.page.menu;

/** Hears the ad events of the cutout background page (the reward it waits for). */
public class AdEventObserver {
}
