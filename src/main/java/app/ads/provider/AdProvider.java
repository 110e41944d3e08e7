package app.ads.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.download4.DownloadManager2;
import app.splash.CacheTier;
import app.splash.SplashAdLoader;
import app.update3.UpdateTaskApi;

/**
 * What a provider of the update and download module hands it: whether it is on, its icon, the downloader that
 * fetches the offered files, the url download stats go to and the update task. Also readies the splash ad of the
 * app's return to the foreground.
 */
public abstract class AdProvider {

    public abstract boolean isEnabled(Context context);

    public abstract Drawable getIcon(Context context);

    public abstract int getIconRes();

    public abstract DownloadManager2 getDownloader();

    public abstract String getStatsUrl();

    public abstract UpdateTaskApi getTaskApi();

    /**
     * Warms the cache of the hot-start splash ad, so that it shows at once the next time the app
     * comes back to the foreground.
     */
    public static void showSplash() {
        new SplashAdLoader().prefetch(CacheTier.HOT);
    }
}
