package app.adblock.prefs;

import app.channel.AppInfo;

/**
 * Whether ad blocking is switched on by the ad block configuration file (see {@link ConfigLoader}).
 */
public final class IllegalStateFailure {

    public static boolean check() {
        return ConfigLoader.isFeatureEnabled(AppInfo.getContext());
    }
}
