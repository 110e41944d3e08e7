package base.feature.common.core.dialog.slot;

import android.content.Context;

import app.ad.flow.nativead.AppNotifier;

/**
 * Loads the interstitial of a placement (an id of ads.interstitial.AdPlacementRules, e.g. 72 when
 * leaving the app) ahead, so that it shows at once when its moment comes.
 */
public final class SlotLoader {
    private SlotLoader() {
    }

    public static void load(Context context, int slotId) {
        AppNotifier.notifyStatus(context, slotId);
    }
}
