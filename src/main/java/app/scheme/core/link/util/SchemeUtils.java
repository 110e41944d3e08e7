package app.scheme.core.link.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Links in a web page that open another app (any scheme other than http, https, about,
 * javascript, data, file).
 */
public final class SchemeUtils {

    /** The url itself when it is an app link, else null. */
    public static String parseScheme(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String scheme = Uri.parse(url).getScheme();
        if (TextUtils.isEmpty(scheme)) return null;
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "about":
            case "javascript":
            case "data":
            case "file":
                return null;
            default:
                return url;
        }
    }

    /** Opens the app that handles the link; nothing happens when none is installed. */
    public static void openApp(Context context, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
