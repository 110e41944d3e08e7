/* Stand-in for the weather SDK (com.weathersdk, not public): only the members the app calls. */
package com.weathersdk.weather.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.util.Calendar;
import java.util.TimeZone;

public final class WeatherUtils {
    private static final String PREFS = "weather_sdk";
    private static final long REUSE_MILLIS = 30L * 60 * 1000;

    private WeatherUtils() {
    }

    /** True when the last located place lies within about 1 km of this one. */
    public static boolean reuseLastCity(Context context, double lon, double lat) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        double lastLon = Double.longBitsToDouble(prefs.getLong("lon", Double.doubleToLongBits(Double.NaN)));
        double lastLat = Double.longBitsToDouble(prefs.getLong("lat", Double.doubleToLongBits(Double.NaN)));
        prefs.edit().putLong("lon", Double.doubleToLongBits(lon)).putLong("lat", Double.doubleToLongBits(lat)).apply();
        return Math.abs(lastLon - lon) < 0.01 && Math.abs(lastLat - lat) < 0.01;
    }

    /** True within half an hour of the last place found by IP. */
    public static boolean reuseLastCityByIP(Context context) {
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("ip_time", 0L);
        return System.currentTimeMillis() - last < REUSE_MILLIS;
    }

    public static void saveIPLocationTime(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("ip_time", System.currentTimeMillis()).apply();
    }

    /** Now, in the time zone of the place ("GMT+8" style offsets; the device's when absent). */
    public static Calendar compareTimeZone(String utc) {
        TimeZone zone = utc == null || utc.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone("GMT" + utc);
        return Calendar.getInstance(zone);
    }

    public static int changeCode(WeatherResultBean result, int code) {
        return code;
    }

    public static String getDailyDesc(Context context, WeatherResultBean result) {
        return "";
    }
}
