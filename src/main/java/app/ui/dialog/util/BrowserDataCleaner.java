package app.ui.dialog.util;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import bolts.Task;

import app.channel.AppInfo;

/**
 * Clears what the app's web pages keep: cookies, web storage and the web view's cache folders.
 */
public final class BrowserDataCleaner {

    private static final BrowserDataCleaner INSTANCE = new BrowserDataCleaner();

    private BrowserDataCleaner() {
    }

    public static BrowserDataCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * Cookies and web storage are cleared on the main thread (the web view wants them there); the
     * cache folders are deleted in the background.
     */
    public void clearAllAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            CookieManager cookies = CookieManager.getInstance();
            cookies.removeAllCookies(null);
            cookies.flush();
            WebStorage.getInstance().deleteAllData();
        });
        Task.callInBackground(() -> {
            WebCacheUtils.cleanCache(AppInfo.getContext());
            return null;
        });
    }
}
