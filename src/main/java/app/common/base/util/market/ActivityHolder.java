package app.common.base.util.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a promotion's Google Play link in the Play Store app, or in any app that views it when
 * the store is not installed.
 */
public final class ActivityHolder {

    public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    private ActivityHolder() {
    }

    public static void openGooglePlay(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(GOOGLE_PLAY_PACKAGE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // No app views the link.
            }
        }
    }
}
