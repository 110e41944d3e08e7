/*
 * Declares a request that takes a Context, a permission string and a PermissionMarker to hand the
 * outcome to.
 */
package example.app.ui.callback;

import android.content.Context;

public interface AdError3 {
    void request(Context context,String cameraPermission, PermissionMarker callback);
}
