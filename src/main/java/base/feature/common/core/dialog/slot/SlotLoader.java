package base.feature.common.core.dialog.slot;

import android.content.Context;

/**
 * Loads the ad of a slot (by its id) for the screen that shows it.
 */
public final class SlotLoader {
    private SlotLoader() {
    }

    /**
     * The ad networks are not part of this build, so no ad is loaded.
     */
    public static void load(Context context, int slotId) {
    }
}
