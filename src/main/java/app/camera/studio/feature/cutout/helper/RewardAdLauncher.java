package app.camera.studio.feature.cutout.helper;

import android.content.Context;
import android.graphics.Bitmap;

import app.cutout.edit.AdLoadCallback;

/** Stand-in for the reward ad shown before an export: no ad network here, so no reward comes. */
public final class RewardAdLauncher {
    private RewardAdLauncher() {
    }

    public static void show(Context context, Bitmap bitmap, AdLoadCallback callback) {
    }
}
