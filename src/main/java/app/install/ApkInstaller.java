/*
 * Drives a download-then-install flow for one package snapshot. install enqueues the download and
 * registers a listener that forwards progress to the install dialog and calls startInstall once
 * the matching download succeeds. startInstall picks an install route depending on whether
 * unknown-app installs or INSTALL_PACKAGES are allowed. When the APK file is not yet installable,
 * storage permission is requested, and a grant loops back into install. Repeated install calls
 * share the started flag and the single reporter field.
 */
package app.install;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

import app.download.ApkFileUtil;
import app.download.DownloadGuard;
import app.update.UpdateToasts;

import app.config3.PermissionHelper;
import permission.helper.Job;
import permission.helper.PermissionManager;
import app.ipc.storage.MultiProcessPrefs;

import app.update3.Callback2;
import app.update3.UpdateTaskApi;
import app.permission.prompt.AppUpdateReceiver;
import app.download4.DownloadHelper;
import app.download4.DownloadListener2;
import app.download4.DownloadManager2;
import app.download4.PrefsHelper;
import app.pkginfo.PackageSnapshot;

import bolts.Continuation;

/** @noinspection unchecked*/
public class ApkInstaller implements Callback2 {
    /**
     * Set on the first immediate startInstall from install; while true, later install calls skip
     * the start toast and that immediate-install shortcut.
     */
    public boolean started = false;
    public final PackageSnapshot info;
    /**
     * Compared with "manual" in install and passed to attach; a manual source also resets the
     * stored "rt" value to 0.
     */
    public String from;
    /**
     * Holds the one listener registered with the download manager, so a repeated install call
     * removes the old one before adding a new one.
     */
    private DownloadListener2.EmptyDownloadListener reporter;

    /**
     * showToast is not stored; whether install shows its toast depends only on started.
     */
    public ApkInstaller(PackageSnapshot upgrade, boolean showToast, String from) {
        this.info = upgrade;
        this.from = from;
    }

    @Override
    public boolean call(Object param) {
        // The Callback2 argument must be a Context, or the cast throws ClassCastException.
        return startInstall((Context) param);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public final void install(final Context context, final PackageSnapshot snapshot) {
        if (!started){
            UpdateToasts.showStartDownloadToast(context, snapshot);
        }
        boolean manual = "manual".equals(from);
        DownloadHelper downloadHelper = DownloadHelper.getInstance(context);
        // enqueue is keyed by the snapshot's from value and URL; its boolean result decides
        // between the shortcut below and listener registration.
        boolean finished = downloadHelper.enqueue(snapshot.from, snapshot.url, manual, true);
        if(manual) MultiProcessPrefs.putInt(context , PrefsHelper.getKey(snapshot.from),"rt",0);
        // When enqueue returns false on the first call, installation starts at once and no
        // listener is attached.
        if (!finished && !started) {
            started = true;
            startInstall(context);
            return;
        }
        DownloadManager2 manager = AppUpdateReceiver.getInstance().getHelper().faceFusionResultLive();
        if(manager != null && finished)
            downloadHelper.attach(snapshot.from, from);
        // Reads the download id stored under the same prefs key; the default -1 means none is
        // stored, and then no listener is added.
        final long downloadId = MultiProcessPrefs.getLong(context , PrefsHelper.getKey(snapshot.from), "id", -1L);

        if(manager != null && downloadId > -1) {
            if (reporter != null) manager.removeReporter(reporter);
            reporter = new DownloadListener2.EmptyDownloadListener() {

                // forwards the download progress in percent to the install dialog
                @Override
                public void onProgress(long id, long totalBytes, long downloadedBytes) {
                    if(AppUpdateReceiver.getInstance().getHelper().isEnabled() && app.notify.UpgradeActivity.getSource().equals("apk")){
                        Bundle b = new Bundle();
                        // Percent from byte counts, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25;
                        // the float cast keeps integer division from yielding 0.
                        b.putInt("num" ,(int) ((float)downloadedBytes/totalBytes * 100));
                        Message m = new Message();
                        // The dialog handler gets what 666 with the percent under "num" here, and
                        // an empty 250 on success.
                        m.what = 666;
                        m.setData(b);
                        app.dialog.ImageInstallDialog.handler.sendMessage(m);
                    }
                }

                @Override
                public void onStartPrepared(long id, String apkPath) {
                    super.onStartPrepared(id, apkPath);
                    // Ids are compared so events from other downloads on the shared manager do not
                    // detach this listener.
                    if (id == downloadId) {
                        manager.removeReporter(this);
                    }
                }

                @Override
                public void onSuccess(long id, String finalPath) {
                    super.onSuccess(id, finalPath);
                    if(AppUpdateReceiver.getInstance().getHelper().isEnabled() && app.notify.UpgradeActivity.getSource().equals("apk")){
                        app.dialog.ImageInstallDialog.handler.sendEmptyMessage(250);
                    }
                    //如果是同一个任务
                    if (id == downloadId) {
                        // The listener removes itself before startInstall, so one successful
                        // download triggers the install once.
                        manager.removeReporter(this);
                        startInstall(context);
                    }
                }
            };
            manager.addReporter(reporter);
        }
    }

    public final boolean checkAndInstall(Context context, PackageSnapshot snapshot) {
        if (ApkFileUtil.canInstall(context, snapshot)) {
            if("apk".equals(app.notify.UpgradeActivity.getSource()))app.dialog.ImageInstallDialog.handler.sendEmptyMessage(250);
            // Hands off to the ApkInstaller in app.download, a different class with the same
            // simple name.
            return app.download.ApkInstaller.install(context, snapshot);
        } else {
            requestStoragePermission(context, snapshot);
            return false;
        }
    }

    public boolean startInstall(Context context) {
        UpdateTaskApi task = AppUpdateReceiver.getInstance().getHelper().getUpdateTask();
        if (null != task) {
            task.onUpdateReady();
        }

        PackageSnapshot item = info;

        boolean isHw = AppUpdateReceiver.getInstance().getHelper().canInstallUnknownApps(context);
        boolean hasPermission = PermissionHelper.checkPermission(context, Manifest.permission.INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED;
        // Either unknown-app installs or a granted INSTALL_PACKAGES enables the routes below;
        // otherwise checkAndInstall runs.
        boolean canInstall = isHw || hasPermission;

        if (canInstall) {
            if (!ApkFileUtil.canInstall(context, item)) {
                requestStoragePermission(context, item);
                // Returns true though nothing is installed yet; installing resumes through the
                // permission callback if it is granted.
                return true;
            }

            final File apkFile = ApkFileUtil.getApkFile(context, item);
            assert apkFile != null;

            // With INSTALL_PACKAGES this route takes precedence over the unknown-app route.
            if (hasPermission) {
                return DownloadGuard.install(context, apkFile.getAbsolutePath(), item.from, null);
            }

            if (isHw) {
                // prepare runs off the caller's thread; the callable always returns false, so the
                // continuation always goes on to the package check.
                Task.callInBackground(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        DownloadGuard.prepare(apkFile.getAbsolutePath());
                        return false;
                    }
                }).continueWithTask(new Continuation() {
                    @Override
                    public Object then(Task task) throws Exception {
                        Boolean result = (Boolean) task.getResult();
                        if (result) {
                            return null;
                        }

                        // checkAndInstall runs after prepare only when the snapshot's from equals
                        // this app's own package name.
                        if (context.getPackageName().equals(item.from)) {
                            ApkInstaller.this.checkAndInstall(context, item);
                        }
                        return null;
                    }
                });
            }
            // Returns false at once while the background work continues.
            return false;
        }
        return checkAndInstall(context, item);
    }

    public final void requestStoragePermission(final Context context, final PackageSnapshot snapshot) {
        PermissionManager manager = PermissionManager.of(context);
        manager.permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        manager.callback(new Job() {
            @Override
            public void onGranted(String[] permissions) {
                // A grant re-enters install, which enqueues again and reattaches the listener.
                ApkInstaller.this.install(context, snapshot);
            }

            // Denial leaves the install stopped with no further action.
            @Override
            public void onDenied(String[] permissions) {

            }
        });
        manager.request();
    }
}
