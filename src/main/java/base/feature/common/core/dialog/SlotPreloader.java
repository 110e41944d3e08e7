package base.feature.common.core.dialog;

/**
 * Preloads the ad of a slot (by its id) so that it shows at once when its screen opens.
 */
public final class SlotPreloader {
    private SlotPreloader() {
    }

    /**
     * The ad networks are not part of this build, so no ad is loaded.
     */
    public static void preload(int slotId) {
    }
}
