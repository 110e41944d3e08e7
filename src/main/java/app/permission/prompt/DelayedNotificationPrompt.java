package app.permission.prompt;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.pkginfo.PackageSnapshot;

/**
 * Prompts with an update offer: after the policy's delay it opens the upgrade screen, whose dialog
 * shows the offer.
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
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent().setClassName(context, ImageNotification.UPGRADE_SCREEN);
                snapshot.writeToIntent(intent);
                intent.putExtra("extra_source", source);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }, delay);
    }
}
