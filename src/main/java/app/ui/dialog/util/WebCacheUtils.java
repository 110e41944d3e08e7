package app.ui.dialog.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;

import java.io.File;

/** Cache settings of the app's web pages, their cache clean-up and file downloads from them. */
public final class WebCacheUtils {

    private WebCacheUtils() {
    }

    /** Pages use the HTTP cache and keep DOM storage and databases. */
    public static void configure(WebSettings settings) {
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    /** Deletes the web view's cache folders of this app. */
    public static void cleanCache(Context context) {
        delete(new File(context.getCacheDir(), "WebView"));
        delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    /**
     * Hands a download link from a page to the app that opens it (the browser or a download
     * manager). False when there is no link or nothing can open it.
     */
    public static boolean startDownload(Activity activity, String url, String title) {
        if (activity == null || url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
