package app.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.crashrecovery.service.CrashRecoveryService;

import app.config.AppConfig;

/**
 * Starts the crash-recovery service a while after a bad start or a caught crash, unless the crash handler has
 * launched a report screen or service by then.
 */
public class RecoveryMonitor {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean launched;

    public RecoveryMonitor(Context context, AppConfig config) {
        this.context = context;
    }

    public void schedule(long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!launched) {
                    launched = true;
                    context.startService(new Intent(context, CrashRecoveryService.class));
                }
            }
        }, delayMs);
    }

    public void markLaunched() {
        launched = true;
    }
}
