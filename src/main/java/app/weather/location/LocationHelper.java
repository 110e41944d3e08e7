/*
 * Starts location updates from the system location service and reports a single fix to a callback.
 * The caller sets the callback, then calls startListening. The listener forwards the first fix and
 * then calls stopListening, which unregisters the listener and clears both fields so that a later
 * start begins fresh. A null location passed to the callback signals failure.
 */
package app.weather.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.display.hdr.device.StringDecryptor;

public class LocationHelper {
    public LocationManager locationManager = null;
    public LocationUpdateListener listener;
    public LocationCallback callback;

    // ==================== 位置监听器 ====================
    public class LocationUpdateListener implements LocationListener {
        public LocationUpdateListener() {
        }

        /**
         * One-shot: the callback gets this fix, and the updates are removed right after.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (callback != null) {
                callback.onLocation(location);
            }
            stopListening();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override
        public void onProviderEnabled(String provider) { }

        /**
         * If the provider is turned off, listening simply ends and the callback is not called.
         */
        @Override
        public void onProviderDisabled(String provider) {
            stopListening();
        }
    }

    // 权限检查
    public final boolean hasLocationPermission(Context ctx) {
        // A null context counts as no permission.
        if (ctx == null) return false;
        int fine = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? ctx.checkSelfPermission(StringDecryptor.decode(""))
                : ContextCompat.checkSelfPermission(ctx, StringDecryptor.decode(""));
        return fine == PackageManager.PERMISSION_GRANTED;
    }

    public void startListening(Context context) {
        try {
            if (!hasLocationPermission(context) && callback != null) {
                callback.onLocation(null); // 没有权限，把“null”返回给调用方
            }

            locationManager = (LocationManager) context.getSystemService(StringDecryptor.decode(""));
            boolean providerEnabled = locationManager.isProviderEnabled(StringDecryptor.decode(""));

            // 定位提供者没有打开时，先不获取位置
            if (providerEnabled) {
                listener = new LocationUpdateListener();
                locationManager.requestLocationUpdates(
                        StringDecryptor.decode(""),
                        1000L,// 重新获取位置的频率（毫秒）
                        0.0F,  // 重新获取位置的最小距离（米）
                        listener
                );
            }

        } catch (Throwable e) {
            if (callback != null) {
                callback.onLocation(null); // 异常，把“null”返回给调用方
            }
        }
    }

    public void stopListening() {
        try {
            // Both fields must be set, so a second call finds them null and does nothing.
            if (locationManager != null && listener != null) {
                locationManager.removeUpdates(listener);
                listener = null;
                locationManager = null;
            }
        } catch (Throwable ignored) { }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public interface LocationCallback {
        /**
         * 定位回调（null 表示失败）
         */
        void onLocation(Location location);
    }
}
