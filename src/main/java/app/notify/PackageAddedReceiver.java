/*
 * Reacts to package-added and package-replaced broadcasts, but only an added package that has
 * stored download records is acted on. It reads the stored expected version code and recorded
 * time, then stops unless the installed version reached that code within the last hour. It then
 * sends an upgrade statistic and saves an update snapshot when the stored download status is
 * non-negative. Finally it clears the stored records for the package.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.config3.AppInfo;
import app.notice.ApkChannelReader;

import app.pkginfo.PackageSnapshot;
import app.permission.prompt.AppUpdateReceiver;
import app.download4.DownloadInfo;

public class PackageAddedReceiver extends BroadcastReceiver {

    /**
     * The "package" data scheme is required because package broadcasts carry a package: URI, and a
     * filter without a scheme would not match them.
     */
    public static void register(Context context) {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageAddedReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        // ACTION_PACKAGE_REPLACED is registered too, but it falls through here and does nothing.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // pkg is null when the intent has no data URI.
            final String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            if (TextUtils.isEmpty(app.download4.PrefsHelper.getString(context, pkg))) {
                return;
            }

            final int expectedCode = app.download4.PrefsHelper.getInt(context, pkg);
            // Integer.MIN_VALUE is read as "no expected code stored".
            if (expectedCode == Integer.MIN_VALUE) {
                return;
            }

            final int installed = AppInfo.getVersionCodeOf(context, pkg);
            // For example, expected 120 and installed 119 is ignored, while 120 or higher goes on.
            if (installed < expectedCode) {
                return;
            }

            // Only count installs within an hour of the recorded time
            final long touched = app.download4.PrefsHelper.getLong(context, pkg);
            // An elapsed time of 3,600,001 ms is ignored, and exactly 3,600,000 ms still counts.
            if (System.currentTimeMillis() - touched > 60 * 60 * 1000L) {
                return;
            }

            app.download.NeptuneNavigator.navigateIfEnabled(67285109, app.download.StatsBundles.versionBundle("user_upgrade", ApkChannelReader.getChannel(context),
                    context.getPackageManager().getInstallerPackageName(pkg), 0L, installed, pkg), false);

            final DownloadInfo bean = app.download4.PrefsHelper.getDownloadInfo(context, pkg);
            // Any failure while looking up or saving the snapshot is swallowed, so the clear below
            // still runs.
            if (bean.status > -1) {
                try {
                    final PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
                    final PackageSnapshot snapshot = new PackageSnapshot(bean, pi);
                    AppUpdateReceiver.getInstance().saveUpdate(context, snapshot);
                } catch (Exception ignored) {
                }
            }

            app.download4.PrefsHelper.clear(context, pkg);
        }
    }
}
