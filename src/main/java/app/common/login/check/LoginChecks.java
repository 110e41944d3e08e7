/*
 * Tells whether the device has a connected active network, asking the system's
 * ConnectivityManager. A missing service or no active network counts as not ready.
 */
package app.common.login.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether a third-party login can start: it needs a network connection. */
public final class LoginChecks {
    private LoginChecks() {
    }

    public static boolean checkReady(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
