package app.display.hdr.device;

import android.content.Context;
import android.os.Bundle;

import app.channel.AppInfo;

/**
 * The app's context and the callback the app installs at start: value lookups (hosts and the
 * like), start logging and open handling.
 */
public final class ShareContext {

    /** What the app answers to the shared modules. */
    public interface ShareCallback {
        String getValue(String key);

        void onStart(int startType, Bundle data);

        void onOpen(int startType, Bundle data);
    }

    private static Context context;
    private static ShareCallback callback;

    private ShareContext() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() == null ? appContext : appContext.getApplicationContext();
    }

    public static void setCallback(ShareCallback shareCallback) {
        callback = shareCallback;
    }

    /** The installed callback, or null before the app installed one. */
    public static ShareCallback getCallback() {
        return callback;
    }

    /** The context given at start, else the application. */
    public static Context getContext() {
        return context != null ? context : AppInfo.getContext();
    }

    public static Context getGlobalContext() {
        return getContext();
    }
}
