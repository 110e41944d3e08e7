package app.deeplink.navigation.module.adapter.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;

import app.deeplink.navigation.module.update.ServerConfig;
import app.update3.UpdateTaskApi;
import app.download4.DownloadManager2;
import app.ads.provider.AdProvider;

/**
 * Ad provider that hands out an ImageLoader2 for downloads and reads its stats URL from
 * ServerConfig.
 */
public class EventTracker extends AdProvider {

    /**
     * Static, so one flag switches every instance; isEnabled ignores the context.
     */
    public static boolean enabled;

    @Override
    public boolean isEnabled(Context context) {
        return enabled;
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.a97);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.a;
    }

    /**
     * Each call builds a new ImageLoader2, and each one registers its own listener with
     * DownloadManager2.
     */
    @Override
    public DownloadManager2 getDownloader() {
        return new ImageLoader2();
    }

    @Override
    public String getStatsUrl() {
        return ServerConfig.getStatsUrl();
    }

    /**
     * This provider supplies no update task API.
     */
    @Override
    public UpdateTaskApi getTaskApi() {
        return null;
    }
}
