package app.wallpaper.network;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import app.wallpaper.category.list.PrivacyDialog;

public class WallpaperActivityCallback implements PrivacyDialog.RetryCallback{
    public final WallpaperDeActivity activity;

    public WallpaperActivityCallback(WallpaperDeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        WallpaperDeActivity.handleRetry(activity);
    }

    @Override
    public void onCancel() {

    }
}
