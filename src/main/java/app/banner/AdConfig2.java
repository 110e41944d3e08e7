package app.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.display.hdr.device.tracking.EventTracker;
import app.editor.parcel.EditResultOperation;
import app.filter.category.FilterEditAction;
import app.gallery.picture.model.PictureConfig;
import app.hairstyle.route.ActivityRoutes;
import app.ui.core.lib.ui.DefaultMigrator;
import valrirel.MediaSelectActivity;
import valrirel.PuzzleActivity2;

/**
 * The home screen's config: the addresses its pages link to (string settings of the app) and the
 * tracker that reports the taps on the home buttons and opens their screens.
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

    /**
     * The home screen's navigator: each tap is reported as a click of the home banner page and starts
     * its tile's screen. first: the picker of the settings' edit entry (the photo opens in the face
     * editor); second: the filter categories (route filter_category_list); third: the picker that crops
     * the photo and opens it in the photo editor; fourth: the camera (route takephoto), whose watermark
     * page opens there; fifth: the picker whose photo opens in the photo editor and its sticker panel;
     * sixth: the collage chooser.
     */
    public static final class Tracker {
        /** The photo editor's menu entry of the sticker panel. */
        private static final int STICKER_MENU = 10006;

        private void track(String button) {
            EventTracker.trackClick("home_banner", button, null, null, null, null, null, null, null, null);
        }

        private static void open(Activity activity, String route) {
            activity.startActivity(new Intent(activity, ActivityRoutes.ROUTES.get(route)));
        }

        /**
         * The picker whose photo, cropped first when asked, opens in the photo editor, on the menu
         * of the id given (0: none).
         */
        private static void openEditorPicker(Activity activity, boolean crop, int startMenu) {
            PictureConfig.Builder builder = new PictureConfig.Builder();
            builder.becomeUserAction(new FilterEditAction("gallery_page", "edit_page", startMenu, null));
            builder.setSingleMode(true);
            builder.setNeedCrop(crop);
            builder.setPageName("edit_page");
            MediaSelectActivity.Companion.launch(activity, builder.build());
        }

        public void trackFirst(Activity activity) {
            track("first");
            PictureConfig.Builder builder = new PictureConfig.Builder();
            builder.becomeUserAction(new EditResultOperation("gallery_page", "edit_page", null));
            builder.atDirectory(true);
            builder.removeOriginImage(true);
            builder.needAnimation("edit_page");
            builder.publish(new DefaultMigrator());
            MediaSelectActivity.Companion.launch(activity, builder.build());
        }

        public void trackSecond(Activity activity) {
            track("second");
            open(activity, "filter_category_list");
        }

        public void trackThird(Activity activity) {
            track("third");
            openEditorPicker(activity, true, 0);
        }

        public void trackFourth(Activity activity) {
            track("fourth");
            open(activity, "takephoto");
        }

        public void trackFifth(Activity activity) {
            track("fifth");
            openEditorPicker(activity, false, STICKER_MENU);
        }

        public void trackSixth(Activity activity) {
            track("sixth");
            activity.startActivity(new Intent(activity, PuzzleActivity2.class));
        }
    }
}
