/*
 * Gathers device identifiers and connection facts. A shared instance reads the Wi-Fi MAC address
 * once at construction, while static helpers report the active network type and the configured
 * locale, each returning a fixed fallback instead of throwing.
 */
package app.core.device.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.core.device.network.system.ConnectivityUtil;

public class DeviceInfo {

	public String macAddress;
	public static DeviceInfo instance;


	public DeviceInfo(Context context) {
		try {
			// Any exception is logged, and the finally block replaces a null or empty address with
			// an all-zero MAC, so macAddress is never empty afterwards.
			macAddress = ConnectivityUtil.getWifiInfo(null, context).getMacAddress();
		} catch (Exception e) {
			ErrorLogger.log(e);
		} finally {
			if (TextUtils.isEmpty(macAddress))
				macAddress = "00:00:00:00:00:00";
		}
	}

	public String getMacAddress() {
		return macAddress;
	}


	/**
	 * Returns a constant fifteen-zero string; no device query is made.
	 */
	public String getImsi() {

		String uniqueId = "000000000000000";

		return uniqueId;
	}

	public String getImei() {
		String uniqueId = "000000000000000";

		return uniqueId;
	}

	/**
	 * Mobile networks are mapped by subtype and Wi-Fi to WIFI; no active network, other types or
	 * any exception give NONE.
	 */
	public static NetworkType2 getNetworkType(Context context) {
		try {
			NetworkInfo activeNetworkInfo = ConnectivityUtil.getActiveNetworkInfo(null, context);
			if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				int subtype = activeNetworkInfo.getSubtype();
				return NetworkType2.fromSubtype(subtype);
			} else if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return NetworkType2.WIFI;
			} else {
				return NetworkType2.NONE;
			}
		} catch (Exception e) {
		}
		return NetworkType2.NONE;
	}


	/**
	 * Built on the first call and reused after that, so the context of later calls is ignored.
	 */
	public static DeviceInfo getInstance(final Context context) {
		if (instance == null)
			instance = new DeviceInfo(context);
		return instance;
	}

	public static String getLocale(Context context) {
		if (context == null)
			return "";
		String locale = "";
		try {
			locale = context.getResources().getConfiguration().locale.toString();
		} catch (Throwable e) {
		}
		return locale;
	}
}
