package app.ads.core.prefs;

import sdk.core.flow.type.AdType;

public final class AdPrefs {
    /** Ad type the cache provider's own requests are built with. */
    public static final AdType PREF_DEFAULT = AdType.INTERSTITIAL;

    private AdPrefs() {
    }
}
