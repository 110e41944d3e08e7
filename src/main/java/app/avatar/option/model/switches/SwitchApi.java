package app.avatar.option.model.switches;

import app.cache.broadcast.AssetHelper;

/**
 * The avatar pages' remote switch: whether they ask for the privacy notice first; off unless the
 * cloud config sets 1.
 */
public final class SwitchApi {
    private SwitchApi() {
    }

    public static boolean getRemoteData() {
        return AssetHelper.getInt("avatar_privacy_switch", 0) == 1;
    }
}
