package app.account.user.user.tracker;

import android.app.Activity;

import app.analytics.dispatch.params.EventParams;
import app.display.hdr.device.StringDecryptor;

/** Ties the account's analytics to the screen an account change happened on. */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void attach(Activity activity) {
        new EventParams().withCategory(StringDecryptor.decrypt("")).withSource(activity.getClass().getSimpleName()).build().dispatch();
    }
}
