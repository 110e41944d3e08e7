package app.core.device.network.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the device's network state through the system managers; a caller without a manager at hand
 * passes null and the manager is taken from the context.
 */
public final class ConnectivityUtil {

    private ConnectivityUtil() {
    }

    public static WifiInfo getWifiInfo(WifiManager wifiManager, Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager.getConnectionInfo();
    }

    public static NetworkInfo getActiveNetworkInfo(ConnectivityManager manager, Context context) {
        if (manager == null) {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return manager.getActiveNetworkInfo();
    }
}
