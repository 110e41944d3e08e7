/*
 * Passes a privacy dialog's result to a wallpaper activity: confirming opens that activity's
 * detail dialog through its static showDetailDialog, and cancelling does nothing.
 */
package app.wallpaper.network;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import app.wallpaper.category.list.PrivacyDialog;

public class WallpaperActivityCallback implements PrivacyDialog.OnActionListener{
    public final WallpaperDeActivity activity;

    public WallpaperActivityCallback(WallpaperDeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        WallpaperDeActivity.showDetailDialog(activity);
    }

    @Override
    public void onCancel() {

    }
}
