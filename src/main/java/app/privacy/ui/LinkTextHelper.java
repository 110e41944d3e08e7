package app.privacy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.display.hdr.device.privacy.PrivacyPrefs;

/**
 * Opens the app's policy and agreement pages in its web page (valrirel.ShareWebActivity, which
 * reads extra_title and extra_url).
 */
public final class LinkTextHelper {

    public static final String WEB_PAGE = "valrirel.ShareWebActivity";

    private LinkTextHelper() {
    }

    /**
     * A null title lets the web page show the page's own title.
     */
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, WEB_PAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String title, String url) {
        open(context, title, url);
    }

    /** Whether the privacy policy still waits for the user's consent. */
    public static boolean isPrivacyPending(Context context) {
        return !PrivacyPrefs.isAgreed(context);
    }
}
