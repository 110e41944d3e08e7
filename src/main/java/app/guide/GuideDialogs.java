/*
 * Decides whether the unknown-sources guide applies: callers may show it only while AppConfig
 * reports that unknown sources are not allowed, and then the guide either opens GuideActivity or
 * installs the APK directly.
 */
package app.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.download.ApkInstaller;
import app.notify.GuideActivity;
import app.pkginfo.PackageSnapshot;

@SuppressLint("LongLogTag")
public class GuideDialogs {
    public static boolean canShowGuide(Context context) {
        return !AppConfig.isUnknownSourcesAllowed(context);
    }

    public static void showGuide(final Context context, final PackageSnapshot snapshot) {
        if(AppConfig.needsDelay(context)) {
            // Posting to the main looper runs the activity start on the main thread whatever
            // thread called in, and the 1000 ms delay applies only in this branch.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideActivity.start(context, snapshot);
                }
            }, 1000L);
        } else {
            ApkInstaller.installIfExists(context, snapshot, false);
        }
    }
}
