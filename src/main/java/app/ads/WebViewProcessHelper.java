package app.ads;

import app.channel.AppInfo;
import app.display.hdr.device.privacy.PrivacyPrefs;

/**
 * What the app's start asks before it sets up the SDKs that need the user's consent.
 */
public final class WebViewProcessHelper {

    /** Whether the user agreed to the privacy policy. */
    public boolean isAgreed() {
        return AppInfo.getContext() != null && PrivacyPrefs.isAgreed(AppInfo.getContext());
    }
}
