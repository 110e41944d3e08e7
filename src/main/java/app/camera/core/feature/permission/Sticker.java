package app.camera.core.feature.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether a permission the camera needs has been granted. "camera" names the camera
 * permission; any other name is taken as the full permission name.
 */
public class Sticker {

    public boolean isGranted(Context context, String name) {
        String permission = "camera".equals(name) ? Manifest.permission.CAMERA : name;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
