/*
 * Supplies Glide with connectivity monitors whose lifecycle callbacks are empty, so no
 * network-change listening is ever set up, and also offers static checks on the device brand and
 * platform level.
 */
package app.sizing;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;

import app.display.hdr.device.StringDecoder;

/**
 * Glide connectivity monitor factory whose monitors do nothing.
 */
public class DeviceMonitorFactory implements ConnectivityMonitorFactory {
    /**
     * True only when the brand check passes and the device runs below API 23 (VERSION_CODES.M).
     */
    public static boolean isLegacyBrand() {
        return isBrandMatched() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isBrandMatched() {
        // Build.BRAND is lowercased first, and a hit on either decoded string anywhere inside it
        // counts as a match.
        String lowercaseBrand = Build.BRAND.toLowerCase();
        return lowercaseBrand.contains(StringDecoder.decode("")) || lowercaseBrand.contains(StringDecoder.decode(""));
    }

    @NonNull
    @Override
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        // Each call returns a fresh monitor; because its callbacks are empty, the listener given
        // to build is never notified.
        return new ConnectivityMonitor() {
            @Override
            public void onStart() { }

            @Override
            public void onStop() { }

            @Override
            public void onDestroy() { }
        };
    }
}
