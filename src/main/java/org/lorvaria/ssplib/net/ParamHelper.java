package org.lorvaria.ssplib.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import java.util.TimeZone;

/**
 * The device and app parameters that the SSP sends with each ad request.
 */
public final class ParamHelper {

    public static final String NET_WIFI = "wifi";
    public static final String NET_MOBILE = "mobile";
    public static final String NET_NONE = "none";

    /** Whether the native library that reads the system update time is loaded; it is not shipped. */
    public static boolean isLibraryLoaded = false;

    private ParamHelper() {
    }

    /** The device id; not readable by apps on current Android, so empty. */
    public static String getImei(Context context) {
        return "";
    }

    /** The version code of an installed package, or null when it is not installed. */
    public static String getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
        } catch (Exception e) {
            return null;
        }
    }

    /** The network the device is on: wifi, mobile or none. */
    public static String getNetStatus(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return NET_NONE;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NET_WIFI;
            }
            return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NET_MOBILE : NET_NONE;
        } catch (Exception e) {
            return NET_NONE;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The local time in milliseconds. */
    public static long getLocalTime() {
        return System.currentTimeMillis();
    }

    /** The id of the device's time zone. */
    public static String getLocalZone() {
        return TimeZone.getDefault().getID();
    }

    /** Whether requests are child-directed (COPPA); this app is not. */
    public static boolean isCOPPA() {
        return false;
    }

    /** When the device booted, in milliseconds. */
    public static long getBoot() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** When the system was last updated; needs the native library, so empty without it. */
    public static String getUpdate() {
        return "";
    }

    /** Which of the permissions that the ad request cares about the app holds, as JSON. */
    public static String genPermParams(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone_state", granted(context, Manifest.permission.READ_PHONE_STATE));
            json.put("location", granted(context, Manifest.permission.ACCESS_COARSE_LOCATION));
            json.put("storage", granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } catch (Exception ignored) {
            // JSONObject.put only throws for non-finite numbers
        }
        return json.toString();
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
