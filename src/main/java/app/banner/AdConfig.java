package app.banner;

import android.content.Context;

/**
 * Where the privacy dialog's links lead: the addresses are string settings of the app
 * (nc_camera_user_agreement_url, nc_camera_privacy_url).
 */
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();

    private final Urls urls = new Urls();

    private AdConfig() {
    }

    public Urls getUrls() {
        return urls;
    }

    public static final class Urls {
        public String getUserAgreementUrl(Context context) {
            return context.getString(R.string.nc_camera_user_agreement_url);
        }

        public String getPrivacyUrl(Context context) {
            return context.getString(R.string.nc_camera_privacy_url);
        }
    }
}
