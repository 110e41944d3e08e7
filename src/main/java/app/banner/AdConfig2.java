package app.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.display.hdr.device.tracking.EventTracker;

/**
 * The home screen's config: the addresses its pages link to (string settings of the app) and the
 * tracker that reports the taps on the home buttons.
 */
public final class AdConfig2 {

    public static final Companion Companion = new Companion();

    private static final AdConfig2 INSTANCE = new AdConfig2();

    private final Tracker tracker = new Tracker();

    private AdConfig2() {
    }

    public static final class Companion {
        private Companion() {
        }

        public AdConfig2 getInstance() {
            return INSTANCE;
        }
    }

    public Tracker getEventTracker(Context context) {
        return tracker;
    }

    public String getPrivacyUrl(Context context) {
        return context.getString(R.string.nc_camera_privacy_url);
    }

    public String getServiceUrl(Context context) {
        return context.getString(R.string.nc_camera_user_agreement_url);
    }

    public String getAgreementUrl(Context context) {
        return context.getString(R.string.nc_camera_user_agreement_url);
    }

    public String getLicenseUrl(Context context) {
        return context.getString(R.string.nc_camera_license_url);
    }

    public String getThirdPartyUrl(Context context) {
        return context.getString(R.string.nc_camera_third_party_url);
    }

    /** Feedback opens in the browser, not in the app's web page. */
    public void openFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.nc_camera_feedback_url)));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** Reports each home button's tap as a click of the home banner page. */
    public static final class Tracker {
        private void track(String button) {
            EventTracker.trackClick("home_banner", button, null, null, null, null, null, null, null, null);
        }

        public void trackFirst(Context context) {
            track("first");
        }

        public void trackSecond(Context context) {
            track("second");
        }

        public void trackThird(Context context) {
            track("third");
        }

        public void trackFourth(Context context) {
            track("fourth");
        }

        public void trackFifth(Context context) {
            track("fifth");
        }

        public void trackSixth(Context context) {
            track("sixth");
        }
    }
}
