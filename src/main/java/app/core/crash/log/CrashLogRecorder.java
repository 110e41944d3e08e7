package app.core.crash.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.crash.BaseHandler;
import app.core.crash.CrashContext;
import app.display.hdr.device.StringDecryptor;

import java.lang.ref.WeakReference;

public class CrashLogRecorder extends BaseHandler implements Application.ActivityLifecycleCallbacks {
    public static final String LOG_KEY = StringDecryptor.decrypt("");
    public static final Object lock = new Object();
    public static int maxLogSize = 50;
    public static String[] logBuffer = new String[maxLogSize];
    public static int logIndex = 0;
    public static WeakReference<Activity> currentActivity;
    public Application application;

    public CrashLogRecorder(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    // Writes the entry into a ring buffer, wrapping around once it is full.
    public static void record(String tag, String event) {
        String logEntry = tag + StringDecryptor.decrypt("") + event;
        synchronized (lock) {
            if (logIndex >= maxLogSize) {
                logIndex = 0;
            }
            logBuffer[logIndex] = logEntry;
            logIndex++;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        record(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        record(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity.clear();
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        record(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        record(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        record(activity.getClass().getSimpleName(), StringDecryptor.decrypt(""));
    }

    // Dumps the ring buffer oldest-first into the crash store.
    public final void saveLogs(CrashContext crashContext) {
        synchronized (lock) {
            StringBuilder logsBuilder = new StringBuilder();
            try {
                int startLogEntries = 0;
                for (int i = logIndex; i < maxLogSize; i++) {
                    if (logBuffer[i] != null) {
                        logsBuilder.append(startLogEntries).append(StringDecryptor.decrypt("")).append(logBuffer[i]).append(StringDecryptor.decrypt(""));
                        startLogEntries++;
                    }
                }

                for (int i = 0; i < logIndex; i++) {
                    if (logBuffer[i] != null) {
                        logsBuilder.append(startLogEntries).append(StringDecryptor.decrypt("")).append(logBuffer[i]).append(StringDecryptor.decrypt(""));
                        startLogEntries++;
                    }
                }
            } catch (Throwable ignored) {
            }
            String logs = logsBuilder.toString();
            crashContext.getStore().putString(LOG_KEY, logs);
        }
    }


    @Override
    public void finishCrashActivity() {
        if (currentActivity != null) {
            Activity activity = currentActivity.get();
            if (activity != null) {
                activity.finish();
                currentActivity = null;
            }
        }
    }

    @Override
    public void handle(CrashContext crashContext, Thread thread, Throwable throwable) {
        saveLogs(crashContext);
    }
}
