package app.permission.prompt;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.download4.DownloadManager2;
import app.download4.TaskDownloadManager;
import app.pkginfo.PackageSnapshot;
import app.update3.ImageLoader;
import app.update3.NotificationFactory;
import app.update3.UpdatePrompter;
import app.update3.UpdateTaskApi;
import sdk.update3.prompt.store.SnapshotStore;

/**
 * The update module's hub: the stored offers, and the settings its prompts, notifications and
 * installers ask for (how often to prompt, whether notifications may show, which task runs).
 * init(context) is called once from the Application.
 */
public class AppUpdateReceiver {

    private static final AppUpdateReceiver INSTANCE = new AppUpdateReceiver();

    private Context context;
    private final Config config = new Config();
    private final Policy policy = new Policy();
    private final Checker checker = new Checker();
    private final Helper helper = new Helper();
    private final UpdateManager updateManager = new UpdateManager();
    private final AdProvider adProvider = new AdProvider();
    private final Downloader downloader = new Downloader();

    public static AppUpdateReceiver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    public Policy getPolicy() {
        return policy;
    }

    public Checker getChecker() {
        return checker;
    }

    public Helper getHelper() {
        return helper;
    }

    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    public AdProvider getAdProvider() {
        return adProvider;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    /** Keeps the offer for its package; a newer save replaces it. */
    public void saveUpdate(Context context, PackageSnapshot snapshot) {
        new SnapshotStore(context).save(snapshot);
    }

    /** @return the stored offer for packageName, or null */
    public PackageSnapshot getSnapshot(Context context, String packageName) {
        return new SnapshotStore(context).load(packageName);
    }

    /** Shows the stored offer for packageName through prompt, when there is a valid one. */
    public boolean dispatch(Context context, String packageName, Prompt prompt) {
        PackageSnapshot snapshot = getSnapshot(context, packageName);
        if (snapshot == null || !snapshot.isValid()) {
            return false;
        }
        prompt.show(snapshot);
        return true;
    }

    /**
     * Lets an installer outside this module (a store app that takes the offer by deep link) take the
     * offer over. None is part of this build, so the module's own apk installer
     * (app.install.ApkInstaller) fetches the apk and installs it.
     *
     * @return true when another installer took the offer
     */
    public boolean tryInstall(Context context, PackageSnapshot snapshot) {
        return false;
    }

    /** Something that shows an offer: a notification or a delayed prompt. */
    public interface Prompt {
        void show(PackageSnapshot snapshot);
    }

    public static class Config {
        public boolean isEnabled(Context context) {
            return true;
        }

        /** The web page that offers the update, or null to use the store. */
        public String getUrl() {
            return null;
        }
    }

    public static class Policy {
        public int getMaxCount() {
            return 3;
        }

        public long getCountIntervalMs() {
            return 24 * 60 * 60 * 1000L;
        }

        public long getIntervalMs() {
            return 24 * 60 * 60 * 1000L;
        }

        public long getDelayMs() {
            return 0L;
        }

        /** @return true when the url was handled here and no intent should be sent */
        public boolean tryHandle(Context context, String url) {
            return false;
        }
    }

    /** Each handle* returns true when it took over and the module's own toast is not shown. */
    public static class Checker {
        public boolean handleNoUpdate(Context context, PackageSnapshot snapshot) {
            return false;
        }

        public boolean handleInstall(Context context, PackageSnapshot snapshot) {
            return false;
        }

        public boolean handleSj(Context context) {
            return false;
        }

        public boolean handleDownload(Context context, PackageSnapshot snapshot) {
            return false;
        }
    }

    /**
     * The ad side of the update dialog. No ad network is part of this build: it offers no dialog
     * of its own, no icon and no image loader, so the module's own dialog shows.
     */
    public static class AdProvider {
        public UpdatePrompter createDialog(Activity activity, PackageSnapshot snapshot) {
            return null;
        }

        public UpdatePrompter createFallbackDialog(Activity activity, PackageSnapshot snapshot) {
            return null;
        }

        public Drawable getDrawable(Context context) {
            return null;
        }

        public ImageLoader getImageLoader() {
            return null;
        }

        /** The update task that waits for a pushed offer to be stored. */
        public UpdateTaskApi getTask() {
            return INSTANCE.helper.getUpdateTask();
        }
    }

    public static class Helper {
        public boolean isEnabled() {
            return true;
        }

        public boolean canInstallUnknownApps(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return context.getPackageManager().canRequestPackageInstalls();
            }
            return true;
        }

        public UpdateTaskApi getUpdateTask() {
            return null;
        }

        /** The downloader whose progress the install dialog follows. */
        public DownloadManager2 faceFusionResultLive() {
            return INSTANCE.downloader.getManager();
        }
    }

    /** Hands out the module's one downloader. */
    public static class Downloader {
        private final TaskDownloadManager manager = new TaskDownloadManager();

        public TaskDownloadManager getManager() {
            return manager;
        }
    }

    public static class UpdateManager {
        public UpdateTaskApi getCurrentTask() {
            return null;
        }

        public UpdateTaskApi getTaskApi() {
            return null;
        }

        public boolean isApkUpdate() {
            return true;
        }

        /** 0: none configured, the notification takes its fallback icon. */
        public int getSmallIcon() {
            return 0;
        }

        public boolean canShow(Context context, ImageNotification.NotifyParams params) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return nm != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || nm.areNotificationsEnabled());
        }

        /** null: NotificationHelper picks its own layout. */
        public NotificationFactory getFactory(ImageNotification.NotifyParams params) {
            return null;
        }
    }
}
