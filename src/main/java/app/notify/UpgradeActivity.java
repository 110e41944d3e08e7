/*
 * Shows an upgrade dialog inside its own activity. start() limits non-manual prompts, puts the
 * snapshot and source into an intent, and stores the caller's callbacks in static fields before
 * launching. onCreate and onNewIntent rebuild the snapshot and call showUpgradeDialog. That method
 * fills in a default primary action (web link, store, remote install or local APK) and a skip
 * action, shows the dialog and records it as shown. Dismissal asks FinishHandler to finish the
 * activity 300 ms later, and onDestroy clears the static callbacks and any pending finish message.
 */
package app.notify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.install.ApkInstaller;
import app.update3.Callback2;
import app.permission.prompt.AppUpdateReceiver;

public class UpgradeActivity extends Activity {

    /**
     * Replaced by onNewIntent whenever a new intent carries a readable snapshot.
     */
    public app.pkginfo.PackageSnapshot snapshot;
    /**
     * Static, so it passes from start() to the activity instance. Null means showUpgradeDialog
     * picks a default action. It is cleared in onDestroy.
     */
    public static Callback2<Context> pendingCallback;
    public static Callback2<Context> secondaryFilter;
    /**
     * Set to "web", "gp", "dp" or "apk" depending on which primary action path was chosen.
     */
    public static String source;
    /**
     * Updated only by non-manual launches that pass the checks.
     */
    public static long lastShownTime = 0L;

    public FinishHandler handler;

    public static void setSource(String source) {
        UpgradeActivity.source = source;
    }

    /**
     * Launch upgrade
     */
    public static void launch(Context context,
                              @NonNull app.pkginfo.PackageSnapshot snapshot, String src) {
        start(context, snapshot, src, null, null);
    }

    public static String getSource() {
        return source;
    }

    /**
     * synchronized keeps the check and update of lastShownTime together. Example: after a prompt
     * at t=0, a second at t=60,000 ms is dropped and one at t=60,001 ms goes through.
     */
    public static synchronized void start(Context context,
                                          @NonNull app.pkginfo.PackageSnapshot snapshot,
                                          String src, Callback2<Context> pendingCallback, Callback2<Context> secondaryFilter) {

        // Non-manual prompts honour the config switch and are shown at most once a minute
        if (!"manual".equals(src)) {
            if (!AppUpdateReceiver.getInstance().getConfig().isEnabled(context)) {
                return;
            }

            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastShownTime <= 60 * 1000L) {
                return;
            }
            lastShownTime = currentTimeMillis;
        }

        final Intent intent = new Intent();
        intent.setClass(context, UpgradeActivity.class);
        snapshot.writeToIntent(intent);
        intent.putExtra("extra_source", src);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. CLEAR_TOP
        // sends a new launch to an existing instance through onNewIntent.
        intent.setFlags((context instanceof Activity) ?
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION :
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // Assigned before startActivity so the instance finds them. A later start() overwrites
        // them.
        UpgradeActivity.pendingCallback = pendingCallback;
        UpgradeActivity.secondaryFilter = secondaryFilter;

        context.startActivity(intent);
    }

    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.snapshot = app.pkginfo.PackageSnapshot.fromIntent(getIntent());

        this.handler = new FinishHandler(this);

        showUpgradeDialog();
    }

    @Override
    public void onDestroy() {
        pendingCallback = null;
        secondaryFilter = null;

        if (dialog != null && dialog.isShowing()) {
            // The listener is removed first so this dismissal does not queue a finish.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }

        super.onDestroy();
        if (handler != null) {
            // Drops a queued finish so it cannot fire after destruction.
            handler.removeMessages(0);
            handler = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        final app.pkginfo.PackageSnapshot snapshot = app.pkginfo.PackageSnapshot.fromIntent(intent);
        // An intent without a snapshot leaves the current dialog as it is.
        if (snapshot == null) {
            return;
        }
        this.snapshot = snapshot;
        showUpgradeDialog();
    }

    public final void showUpgradeDialog() {

        final app.pkginfo.PackageSnapshot snapshot = this.snapshot;

        // A default is chosen only if the caller gave none. It stays set across onNewIntent until
        // onDestroy.
        if (pendingCallback == null) {
            // getIntent() still returns the launching intent after onNewIntent because setIntent
            // is never called, so the source comes from the first launch.
            final String source = getIntent().getStringExtra("extra_source");
            if (uba9ubbeubaaubcd.ubaeub95ubaaub9fubbeubc7ubcdubcd.RatingCheck.shouldOpenStore(this, snapshot)) {
                final String link = AppUpdateReceiver.getInstance().getConfig().getUrl();
                if (!TextUtils.isEmpty(link)
                        && uba9ubbeubaaubcd.ubaeub95ubaaub9fubbeubc7ubcdubcd.RatingCheck.canOpenWebLink(this)) {
                    pendingCallback = new app.prompt.action.LinkAction(link, snapshot, source);
                    setSource("web");
                } else {
                    pendingCallback = new uba9ubbeubaaubcd.ubaeub95ubaaub9fubbeubc7ubcdubcd.StoreLauncher(snapshot, source);
                    setSource("gp");
                }
            } else if (snapshot != null && snapshot.isRemote()) {
                // Tries tryInstall first and falls back to a direct APK install if it returns
                // false. The source then ends as "apk" instead of "dp". It always reports true.
                pendingCallback = new Callback2<Context>() {
                    @Override
                    public boolean call(Context it) {
                        boolean downloading = AppUpdateReceiver.getInstance().tryInstall(it, snapshot);
                        setSource("dp");
                        if (!downloading) {
                            final ApkInstaller installer = new ApkInstaller(snapshot, false, source);
                            installer.install(it, snapshot);
                            setSource("apk");
                        }
                        return true;
                    }
                };
            } else {
                pendingCallback = new ApkInstaller(snapshot, true, source);
                setSource("apk");
            }
        }

        // The previous dialog is closed without its listener so replacing it does not finish the
        // activity.
        if (null != dialog && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }

        if (secondaryFilter == null) {
            secondaryFilter = new Callback2<Context>() {
                @Override
                public boolean call(Context ctx) {
                    // Reads this.snapshot when called, so it uses the latest snapshot after
                    // onNewIntent.
                    app.prompt.PromptRules.markSkipped(ctx, UpgradeActivity.this.snapshot);
                    return true;
                }
            };
        }

        final String source = getIntent().getStringExtra("extra_source");

        dialog = app.dialog.InstallDialogs.showDialog(this, this.snapshot, source,
                pendingCallback, secondaryFilter);
        // Finish the activity shortly after the dialog goes away
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, 300L);
                }
            }
        });

        // Uses the local snapshot captured at the start of this method.
        app.prompt.PromptRules.markShown(this, snapshot);
    }

    /**
     * Holds the activity weakly so a delayed message does not keep it alive. isDestroyed exists
     * only from API 17 on, so older versions check isFinishing instead.
     */
    public static class FinishHandler extends Handler {

        public WeakReference<Activity> activityRef;

        public FinishHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = activityRef.get();
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed()) {
                        activity.finish();
                    }
                } else if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
