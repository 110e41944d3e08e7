package app.core.camera.feature.sticker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Storage permission gate of the share entry screens. When the permission is missing it starts the
 * permission screen (valrirel.PermissionActivity2, request type 3: storage) under request code 9000,
 * whose result 9001 tells the caller the user refused.
 */
public class Sticker {

    /**
     * @return true when a permission request was started (the caller waits for its result), false
     * when storage is already granted
     */
    public synchronized boolean attemptCount(Activity activity, String fromSource, boolean autoFinishParent) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Same extras as PermissionActivity2.start reads, including the spelling "auto_finsh_parent".
        Intent intent = new Intent().setClassName(activity, "valrirel.PermissionActivity2");
        intent.putExtra("type", 3);
        intent.putExtra("auto_finsh_parent", autoFinishParent);
        intent.putExtra("form_source", fromSource);
        activity.startActivityForResult(intent, 9000);
        return true;
    }
}
