package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.File;

import app.download.ApkFileUtil;
import app.download.NeptuneNavigator;
import app.download.StatsBundles;
import app.update3.Callback2;
import app.update3.UpdatePrompter;
import app.download4.PrefsHelper;
import app.pkginfo.PackageSnapshot;
import app.permission.prompt.AppUpdateReceiver;
import app.permission.prompt.AppUpdateReceiver.AdProvider;
import app.channel.AppInfo;

public class InstallDialogs {

	/**
	 * Wraps the caller's install and cancel callbacks so every click is logged under one event id.
	 * The callback's own return value is passed back unchanged and logged as 1 or 0.
	 */
	public static void bindPrompter(final UpdatePrompter prompter, final Context c, final String tag, final Callback2<Context> onInstallClick, final Callback2<Context> onCancelClick, final PackageSnapshot pkg) {
		// Read once at bind time, so the show, install, cancel and dismiss events all carry the
		// same start time.
		final long startTime = prompter.getStartTime();
		final File apkFile = ApkFileUtil.getApkFile(c, pkg);
		final String apkPath;
		final String sourceName; // 渠道来自 GP/普通下载 稍做区分

		// The first matching check wins. Google Play, webview and deep-link packages always report
		// the URL. The others report the local file path, or the URL when getFile returns null.
		if (pkg.isGooglePlay()) {
			apkPath = pkg.url;
			sourceName = "gp";
		} else if (pkg.isWebview()) {
			apkPath = pkg.url;
			sourceName = "webview";
		} else if (pkg.isDeepLink()) {
			sourceName = "dp";
			apkPath = pkg.url;
		} else if (pkg.isInstalledApp() || pkg.isSelfUpdate()) {
			sourceName = AppInfo.isPackageInstalled(c, pkg.packageName) ? "install" : "non_install";
			apkPath = apkFile == null ? pkg.url : apkFile.getAbsolutePath();
		} else {
			apkPath = apkFile == null ? pkg.url : apkFile.getAbsolutePath();
			sourceName = "unknown";
		}

		final Callback2<Context> withLog0 = new Callback2<Context>() {
			@Override
			public boolean call(Context context) {
				// Cleared before the install callback runs, so it is cleared even when that
				// callback returns false.
				PrefsHelper.clear2(context, pkg.fileName);
				boolean result = onInstallClick.call(context);

				NeptuneNavigator.navigateIfEnabled(67305333,
						StatsBundles.buildActionBundle(
								startTime,
								tag,
								sourceName,
								"dialog",
								"install",
								result ? 1 : 0,
								apkPath,
								pkg.versionName,
								pkg.fileName,
								pkg.getExtra(context)
						), true);
				return result;
			}
		};

		final Callback2<Context> withLog1 = new Callback2<Context>() {
			@Override
			public boolean call(Context context) {
				boolean result = onCancelClick.call(context);

				NeptuneNavigator.navigateIfEnabled(67305333,
						StatsBundles.buildActionBundle(
								startTime,
								tag,
								sourceName,
								"dialog",
								"cancel",
								result ? 1 : 0,
								apkPath,
								pkg.versionName,
								pkg.fileName,
								pkg.getExtra(context)
						), true);
				return result;
			}
		};

		// Dismiss reuses onCancelClick and logs the same "cancel" action, so the log does not tell
		// a dismiss from a cancel.
		final Callback2<Context> withLog2 = new Callback2<Context>() {
			@Override
			public boolean call(Context context) {
				boolean result = onCancelClick.call(context);

				NeptuneNavigator.navigateIfEnabled(67305333,
						StatsBundles.buildActionBundle(
								startTime,
								tag,
								sourceName,
								"dialog",
								"cancel",
								result ? 1 : 0,
								apkPath,
								pkg.versionName,
								pkg.fileName,
								pkg.getExtra(context)
						), true);

				return result;
			}
		};

		prompter.setPositiveCallback(withLog0);
		prompter.setCancelCallback(withLog1);
		prompter.setExtraCallback(withLog2);
		prompter.setShowCallback(new Callback2<Context>() {
			@Override
			public boolean call(Context context) {
				NeptuneNavigator.navigateIfEnabled(67305333,
						StatsBundles.showBundle(startTime,
								tag, "dialog"), true);

				return true;
			}
		});
	}

	/**
	 * Offline packages always get the plain alert. Otherwise the ad provider picks the dialog, and
	 * a null result falls back to the image dialog. The first constructor argument is
	 * !adProviderDialog, so showDialog's true gives false there.
	 */
	public static UpdatePrompter createPrompter(Activity c, PackageSnapshot pkg, boolean adProviderDialog) {
		UpdatePrompter result;
		if (pkg.isOffline()) {
			result = new AlertInstallDialog(!adProviderDialog, true);
		} else {
			final AdProvider adProvider = AppUpdateReceiver.getInstance().getAdProvider();
			result = adProviderDialog
					? adProvider.createDialog(c, pkg)
					: adProvider.createFallbackDialog(c, pkg);
			if (result == null) {
				result = new ImageInstallDialog(!adProviderDialog, true);
			}
		}

		return result;
	}

	public static Dialog showDialog(final Activity c, PackageSnapshot pkg, final String tag, final Callback2<Context> onInstallClick, final Callback2<Context> onCancelClick) {
		UpdatePrompter prompter = createPrompter(c, pkg, true);
		bindPrompter(prompter, c, tag, onInstallClick, onCancelClick, pkg);
		// Listeners are bound before show, so the show event is not missed.
		return prompter.show(c, pkg);
	}
}
