package AppHolder.consent.bridge.tracking.toggle;

import app.display.hdr.device.privacy.PrivacyPrefs;
import core.base.app.AppContext;

/**
 * Whether tracking may run: only once the user has agreed to the privacy policy.
 */
public final class FeatureToggle {
    private FeatureToggle() {
    }

    public static boolean isEnabled() {
        return PrivacyPrefs.isAgreed(AppContext.getContext());
    }
}
