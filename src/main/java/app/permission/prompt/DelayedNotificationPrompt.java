package app.permission.prompt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.notify.UpgradeActivity;
import app.pkginfo.PackageSnapshot;

/**
 * Opens the upgrade screen for an offer once the policy's delay has passed.
 */
public class DelayedNotificationPrompt implements AppUpdateReceiver.Prompt {

    public final Context context;
    public final String source;

    public DelayedNotificationPrompt(Context context, String source) {
        this.context = context.getApplicationContext();
        this.source = source;
    }

    @Override
    public void show(final PackageSnapshot snapshot) {
        long delay = AppUpdateReceiver.getInstance().getPolicy().getDelayMs();
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> UpgradeActivity.launch(context, snapshot, source), delay);
    }
}
