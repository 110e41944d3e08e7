package app.permission.prompt;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.notification.NotificationHelper;
import app.pkginfo.PackageSnapshot;

/**
 * Posts an update offer as a notification; a tap opens the upgrade screen with the offer.
 */
public class ImageNotification implements AppUpdateReceiver.Prompt {

    /** The upgrade screen (app.notify.UpgradeActivity, in the manifest). */
    public static final String UPGRADE_SCREEN = "app.notify.UpgradeActivity";

    public final Context context;
    public final String source;

    public ImageNotification(Context context, String source) {
        this.context = context.getApplicationContext();
        this.source = source;
    }

    @Override
    public void show(PackageSnapshot snapshot) {
        NotifyParams params = new NotifyParams();
        params.snapshot = snapshot;
        params.source = source;
        params.startTime = System.currentTimeMillis();
        Intent intent = new Intent().setClassName(context, UPGRADE_SCREEN);
        snapshot.writeToIntent(intent);
        intent.putExtra("extra_source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        params.contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationHelper.show(context, params);
    }

    /** What NotificationHelper.show needs to build and post one notification. */
    public static class NotifyParams {
        public PackageSnapshot snapshot;
        public String source;
        public long startTime;
        public Bitmap bitmap;
        public Bitmap largeIcon;
        public PendingIntent contentIntent;
        public PendingIntent deleteIntent;
    }
}
