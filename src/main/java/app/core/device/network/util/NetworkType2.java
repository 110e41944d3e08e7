package app.core.device.network.util;

import android.telephony.TelephonyManager;

/** The kind of network the device is on: none, Wi-Fi, or a mobile generation read from its subtype. */
public enum NetworkType2 {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G;

    /** Maps a mobile network's subtype (TelephonyManager.NETWORK_TYPE_*) to its generation; unknown ones count as 3G. */
    public static NetworkType2 fromSubtype(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            default:
                return MOBILE_3G;
        }
    }
}
