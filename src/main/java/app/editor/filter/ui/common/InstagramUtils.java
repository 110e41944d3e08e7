/*
 * Opens an Instagram profile, trying the Instagram app first, then a browser, then showing a
 * toast. It also pulls a username out of a profile URL that starts with one of the listed
 * prefixes.
 */
package app.editor.filter.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core.ui.main.R;
import app.ui.util.ToastUtils;

public class InstagramUtils {

    public static final String[] PREFIXES = new String[]{
            "https://instagram.com/_u/",
            "https://www.instagram.com/_u/",
            "https://instagram.com/",
            "https://www.instagram.com/",
    };

    public static void openInstagram(Context context, String username) {
        // The app intent uses the _u path form, while the browser fallback uses the plain profile
        // path.
        Uri uri = Uri.parse("https://instagram.com/_u/" + username);

        try {
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
            // With the intent limited to the Instagram package, startActivity throws when that app
            // is missing, which sends control to the browser fallback.
            instagramIntent.setPackage("com.instagram.android");
            instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(instagramIntent);
        } catch (Exception e) {
            // Instagram app not available: fall back to the browser
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://instagram.com/" + username));
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(webIntent);
            } catch (Exception ex) {
                // Reached only when neither the app intent nor the browser intent could be
                // started.
                ToastUtils.showToast(context, R.string.no_browser);
            }
        }
    }

    public static @Nullable String parseUsername(String afullpath) {
        if (TextUtils.isEmpty(afullpath)) return null;

        Uri uri = Uri.parse(afullpath);
        if (uri == null) return null;

        for (String prefix : PREFIXES) {
            if (afullpath.startsWith(prefix)) return uri.getLastPathSegment();
        }

        return null;
    }
}
