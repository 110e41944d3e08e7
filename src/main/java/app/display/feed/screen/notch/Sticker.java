package app.display.feed.screen.notch;

import android.content.pm.PackageManager;
import android.os.Build;

import app.channel.AppInfo;
import app.device.notch.NotchDetector;

/** What kind of screen the device has: one with a notch, or a foldable one. */
public final class Sticker {

    private Sticker() {
    }

    public static boolean isNotchDevice() {
        return NotchDetector.hasNotch(AppInfo.getContext());
    }

    /** A foldable device reports a hinge angle sensor. */
    public static boolean isFoldDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && AppInfo.getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
