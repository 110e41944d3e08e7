/*
 * Starts the share-app picker for a result, passing the paths, logo flag and tab id. It does
 * nothing when the activity or the path list is null.
 */
package app.share.ui;

import android.app.Activity;

import java.util.ArrayList;

import valrirel.PickShareAppActivity;

public class ShareLauncher {
    public static void start(Activity activity, ArrayList<String> paths, boolean withLogo, String tabId, int requestCode) {
        if (activity == null || paths == null) {
            return;
        }
        // The requestCode comes back in the activity's onActivityResult to identify this picker's
        // result.
        activity.startActivityForResult(PickShareAppActivity.createIntent(activity, paths, withLogo, tabId), requestCode);
    }
}
