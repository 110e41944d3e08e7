package app.module.core.common;

import app.channel.AppInfo;
import app.display.hdr.device.privacy.PrivacyPrefs;

/**
 * Whether the features that collect data may run: only after the user agreed to the privacy
 * policy.
 */
public final class FeatureChecker {

    private FeatureChecker() {
    }

    public static boolean check() {
        return AppInfo.getContext() != null && PrivacyPrefs.isAgreed(AppInfo.getContext());
    }
}
