/*
 * launch shows the route text in a toast and opens nothing.
 */
package app.share.launch;

import android.content.Context;

import app.ui.util.ToastUtils;

public class AppLauncher {

    public static void launch(Context context, String route, int requestCode) {
        ToastUtils.showToast(context, route);
    }
}
