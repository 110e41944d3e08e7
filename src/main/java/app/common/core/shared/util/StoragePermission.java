package app.common.core.shared.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.channel.AppInfo;

/**
 * Whether the app may read and write the shared storage where photos are kept.
 */
public final class StoragePermission {

    private StoragePermission() {
    }

    public static boolean isGranted() {
        return ContextCompat.checkSelfPermission(AppInfo.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
