/*
 * Listens for an update push, a main activity start and this package's download-success broadcast,
 * and turns them into snapshot refreshes, notification prompts and image preloads. register sets
 * up one receiver for all three actions. onReceive filters the action, takes a file lock named
 * "adr" in the app's files directory, and only then calls handleAction, so a delivery that can't
 * get the lock is dropped. handleAction reads the shared AppUpdateReceiver singleton for its
 * provider and stored snapshot. preloadImages reports each image's load outcome through
 * NeptuneNavigator.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

import app.download.FileLockHolder;
import app.download.NeptuneNavigator;
import app.download.StatsBundles;

import app.update3.ImageLoader;
import app.update3.UpdateTaskApi;

import app.permission.prompt.AppUpdateReceiver;
import app.permission.prompt.DelayedNotificationPrompt;
import app.permission.prompt.ImageNotification;
import sdk.update3.prompt.store.SnapshotStore;

import app.download4.DownloadHelper;
import app.download4.DownloadManager2;

import app.pkginfo.PackageInfoLoader;
import app.pkginfo.PackageSnapshot;

import app.channel.AppInfo;
import app.permission.prompt.AppUpdateReceiver.AdProvider;

import util.DimenUtils;

public class AppContext extends BroadcastReceiver {
    /**
     * Created lazily on the main looper the first time a matching broadcast arrives; null before
     * that.
     */
    public Handler handler;

    /**
     * Each call registers a new receiver instance, so calling it twice delivers every broadcast to
     * two receivers, which then compete for the same lock.
     */
    public static void register(final Context context) {
        if (AppInfo.isEnabled()) {
            // When enabled, deletes the file named "adr", the same name onReceive passes to
            // FileLockHolder, before any broadcast can arrive through this registration.
            File provider = new File(context.getFilesDir(), "adr");
            provider.delete();
        }
        IntentFilter filter = new IntentFilter("org.neptune.act.APUP");
        filter.addAction("org.neptune.act.mainactivity.start");
        // The download-success action is derived from the package name, so the filter matches only
        // this app's value.
        filter.addAction(DownloadManager2.ACTION_DOWNLOAD_SUCCESS(context.getPackageName()));
        context.registerReceiver(new AppContext(), filter);
    }

    public void onReceive(Context ctx, Intent intent) {
        // A null intent or a null action ends handling with no side effects.
        if (intent == null) {
            return;
        } else {
            String s = intent.getAction();
            if (s == null) {
                return;
            } else {
                // These are the same three actions as the filter; anything else returns before the
                // handler or the lock is touched.
                if ("org.neptune.act.APUP".equals(s)
                        || "org.neptune.act.mainactivity.start".equals(s)
                        || DownloadManager2.ACTION_DOWNLOAD_SUCCESS(ctx.getPackageName()).equals(s)) {

                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    File f = ctx.getFilesDir();
                    // Without a files directory there is no lock path, so the broadcast is
                    // dropped.
                    if (f == null) {
                        return;
                    }
                    FileLockHolder filelock = new FileLockHolder(ctx, f.getAbsolutePath(), "adr");
                    // If the lock can't be taken, only the streams are closed and the broadcast is
                    // skipped, not retried.
                    if (!filelock.tryLock()) {
                        filelock.closeStreams();
                    } else {
                        // handleAction runs while the lock is held, and release comes after it
                        // returns.
                        handleAction(ctx, intent);
                        filelock.release();
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Handles an update push, a main activity start or a finished download for this package.
     */
    public final void handleAction(final Context ctx, Intent intent) {
        AppUpdateReceiver r = AppUpdateReceiver.getInstance();
        AdProvider p = r.getAdProvider();

        final boolean enabled = AppInfo.isEnabled();
        final String pkgName = ctx.getPackageName();
        if ("org.neptune.act.APUP".equals(intent.getAction())) {
            final String pkg = intent.getStringExtra("pkg");
            // A missing pkg extra is null and fails equals, so pushes for other packages or with
            // no package are ignored.
            if (!pkgName.equals(pkg)) {
                return;
            }

            if (enabled) {
                // The refresh happens only when enabled and the provider has a task; otherwise
                // processing continues with whatever snapshot is already stored.
                final UpdateTaskApi task = p.getTask();
                if (task != null) {
                    // Stores the package snapshot in the background, then notifies the task on the UI thread
                    Task.callInBackground(new Callable() {
                        public Object call() throws Exception {
                              Pair snapshot = PackageInfoLoader.queryPackage(ctx, pkgName);
                              new SnapshotStore(ctx).save((PackageSnapshot) snapshot.first);
                              return null;
                        }
                    }).continueWith(new DimenUtils() {
                        @Override
                        public Object onComplete(Task completed) throws Exception {
                            task.finish();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
            // Read straight away without waiting for the background save, so this can be the
            // snapshot stored before this push.
            PackageSnapshot snapshot = r.getSnapshot(ctx, pkg);
            boolean valid = snapshot != null && snapshot.isValid();
            if (!valid) {
                return;
            }
            // Images are fetched for any valid snapshot not marked preloaded, whatever the request
            // type.
            if (!snapshot.isPreloaded()) {
                preloadImages(ctx, snapshot);
            }
            String requestType = intent.getStringExtra("REQUEST_TYPE");
            // Only "auto" requests show anything; a missing or different REQUEST_TYPE stops after
            // the preload. The delayed prompt needs shouldPrompt or shouldDownload, while the
            // image notification is shown for every valid auto snapshot.
            if ("auto".equals(requestType)) {
                boolean prompt = snapshot.shouldPrompt();
                boolean download = snapshot.shouldDownload();
                if (prompt || download) {
                    DelayedNotificationPrompt prompter = new DelayedNotificationPrompt(ctx, requestType);
                    prompter.show(snapshot);
                }
                ImageNotification imageNotification = new ImageNotification(ctx, requestType);
                imageNotification.show(snapshot);
            }
        } else if ("org.neptune.act.mainactivity.start".equals(intent.getAction())) {
            // Passes both prompt kinds, tagged "pending", to the receiver's dispatch for this
            // package and clears the helper's pending status; this branch runs whether or not
            // enabled is set.
            r.dispatch(ctx, pkgName, new DelayedNotificationPrompt(ctx, "pending"));
            r.dispatch(ctx, pkgName, new ImageNotification(ctx, "pending"));

            DownloadHelper downloadHelper = DownloadHelper.getInstance(ctx);
            downloadHelper.setStatus(false, "pending");
        } else if (DownloadManager2.ACTION_DOWNLOAD_SUCCESS(ctx.getPackageName()).equals(intent.getAction()) &&
                enabled) {
            final String pkg = intent.getStringExtra("pkg");
            // isEmpty rejects a null or empty extra before the equals check, so only this
            // package's own downloads reach getSnapshot.
            if (!TextUtils.isEmpty(pkg) && pkg.equals(pkgName)) {
                r.getSnapshot(ctx, pkg);
            }
        }
    }

        /**
         * A null image loader skips all three loads and reports nothing.
         */
        public static void preloadImages(final Context ctx, final PackageSnapshot snapshot) {
            ImageLoader loader = AppUpdateReceiver.getInstance().getAdProvider().getImageLoader();
            if (loader != null) {
                // Each URL gets its own callback that reports the same bucket number with a bundle
                // of -1, the URL and 1 on success or 0 on failure; the order in which callbacks
                // fire is up to the loader.
                loader.load(ctx, snapshot.iconUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadFailed(String msg) {
                        NeptuneNavigator.navigateInBucket(67305333, StatsBundles.imagePreloadBundle(-1L, snapshot.iconUrl, 0), 1);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bmp) {
                        NeptuneNavigator.navigateInBucket(67305333, StatsBundles.imagePreloadBundle(-1L, snapshot.iconUrl, 1), 1);
                    }
                });
                // Banner load, reported the same way as the icon.
                loader.load(ctx, snapshot.bannerUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadFailed(String msg) {
                        NeptuneNavigator.navigateInBucket(67305333, StatsBundles.imagePreloadBundle(-1L, snapshot.bannerUrl, 0), 1);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bmp) {
                        NeptuneNavigator.navigateInBucket(67305333, StatsBundles.imagePreloadBundle(-1L, snapshot.bannerUrl, 1), 1);
                    }
                });
                // Thumbnail load, the last of the three requests issued.
                loader.load(ctx, snapshot.thumbUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadFailed(String msg) {
                        NeptuneNavigator.navigateInBucket(67305333, StatsBundles.imagePreloadBundle(-1L, snapshot.thumbUrl, 0), 1);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap bmp) {
                        NeptuneNavigator.navigateInBucket(67305333, StatsBundles.imagePreloadBundle(-1L, snapshot.thumbUrl, 1), 1);
                    }
                });
            }
        }
}
