/*
 * Reads the active network from the connectivity service and reduces it to yes/no answers or a
 * one-byte type code. Every public query goes through activeNetwork. So a null context, a missing
 * service or a refused permission all read as no network: false from the boolean checks and
 * TYPE_NONE from getNetworkType.
 */
package app.core.network.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The state of the device's network: connected or not, on Wi-Fi or not, and the kind of network as a code
 * (-2 none, 1 Wi-Fi, 2/3/4 mobile 2G/3G/4G, 9 mobile 5G, 0 other).
 */
public final class NetworkUtils {

    public static final byte TYPE_NONE = -2;
    public static final byte TYPE_OTHER = 0;
    public static final byte TYPE_WIFI = 1;
    public static final byte TYPE_2G = 2;
    public static final byte TYPE_3G = 3;
    public static final byte TYPE_4G = 4;
    public static final byte TYPE_5G = 9;

    private NetworkUtils() {
    }

    /**
     * Null when there is no context, no connectivity service or no active network. A
     * SecurityException, thrown when the app lacks the network state permission, is turned into
     * null too.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Returns exactly what isConnected returns, as does isOnline.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static byte getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is not connected yet, such as one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Ethernet, Bluetooth and any other non-mobile type land here as TYPE_OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            // Every mobile subtype not listed above, including an unknown one, is reported as 3G.
            default:
                return TYPE_3G;
        }
    }
}
