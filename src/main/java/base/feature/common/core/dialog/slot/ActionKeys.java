package base.feature.common.core.dialog.slot;

import app.cache.broadcast.AssetHelper;

/**
 * The switch of the VIP offer shown when the home screen opens (remote config, off by default).
 */
public final class ActionKeys {
    private final boolean enabled;

    private ActionKeys(boolean enabled) {
        this.enabled = enabled;
    }

    public static ActionKeys fetch() {
        return new ActionKeys(AssetHelper.getInt("home_vip_popup", 0) == 1);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
