/*
 * Entry points for user-facing update messages. Each method hands its work to TaskExecutor and
 * first offers the event to the checker from AppUpdateReceiver. It shows its own toast only when
 * that handler returns false; a true return means the checker dealt with the event, so nothing is
 * shown.
 */
package app.update;

import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.Callable;

import app.pkginfo.PackageSnapshot;
import app.util.TaskExecutor;

import app.permission.prompt.AppUpdateReceiver;
import app.update3.StringRes2;

public class UpdateToasts {
    public static void showNoUpdateToast(Context context, final PackageSnapshot snapshot) {
        // Only the application context is captured by the task, so an Activity passed in is not
        // held while the task waits to run.
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new Callable() {
            @Override
            public Object call() throws Exception {
                if (AppUpdateReceiver.getInstance().getChecker().handleNoUpdate(appContext, snapshot)) {
                    return null;
                }
                showToast(appContext, appContext.getString(StringRes2.app_update_manual_check_no_update_toast));
                return null;
            }
        });
    }

    /**
     * Always uses LENGTH_LONG and bypasses BaseToast, so these messages do not cancel each other
     * the way InstallToast does.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showInstallToast(Context context, final PackageSnapshot snapshot) {
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new Callable() {
            @Override
            public Object call() throws Exception {
                if (AppUpdateReceiver.getInstance().getChecker().handleInstall(appContext, snapshot)) {
                    return null;
                }
                // Creating a new InstallToast on each call still cancels the last one shown,
                // because the previous-toast reference lives in BaseToast's static field.
                new InstallToast().show(appContext, snapshot);
                return null;
            }
        });
    }

    /**
     * Unlike the other methods it takes no snapshot, and handleSj receives only the context.
     */
    public static void showSjToast(Context context) {
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new Callable() {
            @Override
            public Object call() throws Exception {
                if (AppUpdateReceiver.getInstance().getChecker().handleSj(appContext)) {
                    return null;
                }
                showToast(appContext, appContext.getString(StringRes2.nox_manual_check_sj_toast));
                return null;
            }
        });
    }

    public static void showStartDownloadToast(final Context context, final PackageSnapshot snapshot) {
        final Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new Callable() {
            @Override
            public Object call() throws Exception {
                if (AppUpdateReceiver.getInstance().getChecker().handleDownload(appContext, snapshot)) {
                    return null;
                }
                showToast(appContext, appContext.getString(StringRes2.nox_start_download_toast));
                return null;
            }
        });
    }
}
