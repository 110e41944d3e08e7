/*
 * Installs a process-wide uncaught-exception handler that times each crash, lets a configured list
 * of handlers vote on the outcome, builds a report, and passes it to an activity or a service
 * before ending the process. init creates the single static instance on the main thread. install
 * replaces the default handler and keeps the previous one for chaining. Work posted to the main
 * looper then checks session state, loads a remote component in the background, and 30 seconds
 * later purges old reports and uploads pending ones. handleUncaught uses the stored last-crash
 * time to treat crashes within 10 seconds of the previous one differently from slower ones.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;

import app.config.AppConfig;
import app.config3.ProcessNameResolver;
import app.report.CrashReport;
import app.thread.ImageLoader2;
import app.util.StreamCloser;
import app.util.StreamCloser.ReportType;
import app2.AppHolder.handler.BaseHandler;
import app2.AppHolder.handler.BaseHandler.HandlerResult;
import app2.AppHolder.handler.EventTracker;
import app.display.hdr.device.StringDecryptor;

/**
 * Crash Handler
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Guards init so a second call does nothing; it is set before the instance is built, so a
     * failure inside install still leaves it true.
     */
    public static boolean installed;

    public final Context context;

    public AppConfig config;

    /**
     * Read once from config at construction; every crash walks this list for process, collect and
     * flush.
     */
    public List<BaseHandler> handlers;

    /**
     * Captured in install before the default is replaced; handleUncaught forwards repeated crashes
     * to it unless it is itself a CrashHandler, which keeps this class from calling back into
     * itself.
     */
    public Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Counts crashes that got past dispatch without a CONTINUE vote; a value of 1 marks the first
     * such crash, which ends in KILL.
     */
    @VisibleForTesting
    public int handledCount = 0;

    /**
     * report and the background remote load dereference this, so calling report before init throws
     * NullPointerException.
     */
    @VisibleForTesting
    public static CrashHandler instance;

    /**
     * Seconds since the epoch and, below, seconds of uptime at install; both stay -1 until install
     * runs.
     */
    public static long sessionStartSeconds = -1L;

    public static long sessionStartUptime = -1L;

    /**
     * Set on the main looper after install; chooses between scheduling recovery and storing a
     * timestamp, and gates the delayed upload.
     */
    public static boolean sessionValid;

    public RecoveryMonitor recoveryMonitor;

    public CrashHandler(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
        this.handlers = config.getConfigList();
    }

    /**
     * Returns silently when called off the main thread or after a previous successful entry.
     */
    public static void init(AppConfig config) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            return;
        }

        if (installed) {
            return;
        }

        installed = true;
        instance = new CrashHandler(config.getApplication(), config);
        instance.install();
    }

    /**
     * Installs only when isMainProcess is false for the configured name; a null name makes
     * isMainProcess ask the resolver instead.
     */
    public static void initIfNeeded(AppConfig config) {
        if (!isMainProcess(config.getProcessName())) {
            init(config);
        }
    }

    public static void report(Throwable throwable) {
        instance.handleException(throwable);
    }

    /**
     * When config.isEnabled, the wrapper returned by ImageLoader2.wrap becomes the default instead
     * of this object directly.
     */
    public final void install() {
        sessionStartSeconds = System.currentTimeMillis() / 1000L;
        sessionStartUptime = SystemClock.uptimeMillis() / 1000L;

        // The old default must be read before setDefaultUncaughtExceptionHandler, or the saved
        // handler would be this one.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler handler = config.isEnabled()
                ? ImageLoader2.wrap(this, config.getSettings())
                : this;

        Thread.setDefaultUncaughtExceptionHandler(handler);

        recoveryMonitor = new RecoveryMonitor(context, config);

        // Posting to the main looper defers the session check until the current main-thread work
        // has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int versionCode = getConfig(CrashHandler.this).getVersionCode();
                String stackFilter = getConfig(CrashHandler.this).getStackFilter();
                sessionValid = app.cache.ImageLoader2.updateIfChanged(getContext(CrashHandler.this), stackFilter, versionCode);
                // An invalid session schedules recovery after 5000 ms; a valid one stores the
                // current wall-clock time instead.
                if (!sessionValid) {
                    getRecoveryMonitor(CrashHandler.this).schedule(5000L);
                } else {
                    app.cache.ImageLoader2.writeLongSync(getContext(CrashHandler.this), System.currentTimeMillis());
                }

                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        CrashHandler.initRemote(CrashHandler.instance);
                        return null;
                    }
                });

                // Runs 30 seconds later with all errors swallowed; purging always runs, uploading
                // only when the session was valid.
                Task.delay(TimeUnit.SECONDS.toMillis(30)).continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        try {
                            ReportCleaner.purgeExpired(getContext(CrashHandler.this));
                            if (sessionValid) {
                                FileDirs.uploadPending(getContext(CrashHandler.this));
                            }
                        } catch (Throwable ignored) {
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Keeps a per-process counter under a key ending in the process name. Three fast crashes in a
     * row store 1, 2, 3; a slow crash resets it to 0. The event is logged while the count is at
     * most 10, so after ten consecutive fast crashes logging stops until a slow crash resets the
     * count.
     */
    @VisibleForTesting
    public void recordCrash(long elapsed, boolean fast) {
        String processName = ProcessNameResolver.getProcessName();
        String key = StringDecryptor.decrypt("") + processName;
        int count = app.cache.ImageLoader2.readInt(context, key, 0);

        if (fast) {
            count += 1;
        } else {
            count = 0;
        }

        app.cache.ImageLoader2.writeInt(context, key, count);
        if (count <= 10) {
            try {
                Bundle params = new Bundle();
                params.putString(StringDecryptor.decrypt(""), processName);
                params.putLong(StringDecryptor.decrypt(""), elapsed);
                Sticker.logEvent(67301749, params);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        if (thread != null) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + thread.getId(), throwable);
        } else {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable);
        }

        // KILL is the default so that a failure inside handleUncaught still ends the process; that
        // failure's class name is logged as an event only when config.isUploadable.
        HandlerResult result = HandlerResult.KILL;
        try {
            result = handleUncaught(thread, throwable);
        } catch (Throwable err) {
            if (config.isUploadable()) {
                try {
                    Bundle params = new Bundle();
                    params.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    params.putString(StringDecryptor.decrypt(""), ProcessNameResolver.getProcessName());
                    params.putString(StringDecryptor.decrypt(""), err.getClass().getName());
                    Sticker.logEvent(67247477, params);
                } catch (Throwable ignored) {
                }
            }
        }

        Log.e(StringDecryptor.decrypt("") , StringDecryptor.decrypt(""));

        // CONTINUE falls through without killing, so the process keeps running. KILL_DELAYED waits
        // 3000 ms, ignoring interruption, before killing.
        switch (result) {
            case KILL:
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case KILL_DELAYED:
                try {
                    Thread.sleep(3000);
                } catch (Throwable ignored) {
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }

    @VisibleForTesting
    public HandlerResult handleUncaught(Thread thread, Throwable throwable) {
        // The previous crash time is read before being overwritten with now. If the stored time is
        // 1,000,000 and now is 1,008,000, elapsed is 8000, which is at most 10000, so the crash is
        // fast. With nothing stored, the default 0 makes elapsed equal to now, so the crash counts
        // as slow.
        long now = System.currentTimeMillis();
        long prevCrashTime = app.cache.ImageLoader2.readLong(context, StringDecryptor.decrypt(""), 0L);
        app.cache.ImageLoader2.writeLong(context, now);

        long elapsed = now - prevCrashTime;
        boolean fastCrash = elapsed <= 10000;
        recordCrash(elapsed, fastCrash);

        HandlerResult result = dispatchToHandlers(thread, throwable);
        // A CONTINUE vote returns at once, without counting the crash or building a report.
        if (result == HandlerResult.CONTINUE) {
            return result;
        }

        ++handledCount;
        // Only a slow crash with a throwable gets a report: it is built, launched as JAVA, saved
        // to disk and flushed, then the process is killed after a delay. Fast crashes skip
        // reporting entirely.
        if (throwable != null && !fastCrash) {
            FileCache fileCache = buildInfo(thread, throwable);
            launchReporter(fileCache, ReportType.JAVA);
            saveReport(fileCache);
            flushReporters();
            return HandlerResult.KILL_DELAYED;
        }

        // Without a report, the first handled crash kills the process; later ones go to the
        // previous handler and return CONTINUE.
        if (handledCount == 1) {
            result = HandlerResult.KILL;
        } else {
            Thread.UncaughtExceptionHandler handler = previousHandler;
            if (handler != null && !(handler instanceof CrashHandler)) {
                previousHandler.uncaughtException(thread, throwable);
            }
            result = HandlerResult.CONTINUE;
        }

        return result;
    }

    /**
     * Each flush is isolated, so one handler throwing does not stop the rest from flushing.
     */
    public final void flushReporters() {
        for (BaseHandler bc : handlers) {
            try {
                bc.flush();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * ErrorReporter creates the cache, then each handler adds its data; thread is null when called
     * from the background path of handleException.
     */
    @VisibleForTesting
    public FileCache buildInfo(Thread thread, Throwable throwable) {
        FileCache fileCache = ErrorReporter.create(context, throwable);
        for (BaseHandler h : handlers) {
            try {
                h.collect(fileCache, thread, throwable);
            } catch (Throwable ignored) {
            }
        }
        return fileCache;
    }

    /**
     * Writes into a folder named after the cache directory's name under FileDirs.getDir(context,
     * true). The optional dump is written first, and its failure does not prevent the main report
     * write. Any other failure, including the MemoryStorage cast, is swallowed and leaves nothing
     * saved.
     */
    public final void saveReport(final FileCache fileCache) {
        try {
            String name = fileCache.getCacheDir().getName();
            File dir = FileDirs.getDir(context, true);
            File fd = new File(dir, name);

            if (fd.exists() || fd.mkdir()) {
                try {
                    byte[] dump = fileCache.getReport().get(StringDecryptor.decrypt(""));
                    if (dump != null) {
                        StreamCloser.write(dump, new File(fd, StringDecryptor.decrypt("")));
                    }
                } catch (Throwable ignored) {
                }

                File reportFile = new File(fd, StringDecryptor.decrypt(""));
                StreamCloser.write(((FileCache.MemoryStorage) fileCache.getReport()).toBytes(), reportFile);
            }
        } catch (Throwable e) {
        }

    }

    public final void handleException(Throwable throwable) {
        String className = throwable.getClass().getName();
        // Throwables whose class name matches the prefix are built on the calling thread and
        // launched as NATIVE at once. Others are reported only when ImageLoader2.isEnabled;
        // otherwise they are dropped.
        if (className.startsWith(StringDecryptor.decrypt(""))) {
            FileCache info = buildInfo(Thread.currentThread(), throwable);
            launchReporter(info, ReportType.NATIVE);
        } else if (app.cache.ImageLoader2.isEnabled(context)) {
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    FileCache info = buildInfo(null, throwable);
                    // BACKGROUND reports always go to the service, and recovery is scheduled 20000
                    // ms later.
                    sendReport(CrashHandler.this, info, ReportType.BACKGROUND);
                    getRecoveryMonitor(CrashHandler.this).schedule(20000L);
                    return null;
                }
            });
        }
    }

    /**
     * Calls a static method by reflection with the context, crash directory path and process name.
     * A missing class is ignored silently, and other failures go to the no-op ignore.
     */
    public final void loadRemote() {
        try {
            Class<?> remoteHandler = Class.forName(StringDecryptor.decrypt(""));
            Method remoteStart = remoteHandler.getDeclaredMethod(StringDecryptor.decrypt(""), Context.class, String.class, String.class);
            remoteStart.invoke(remoteHandler, context, FileDirs.getCrashDir(context).getAbsolutePath(), ProcessNameResolver.getProcessName());
        } catch (ClassNotFoundException ignored) {
        } catch (Throwable t) {
            ignore(t);
        }
    }

    /**
     * Every handler's process runs, and a handler that throws counts as KILL_DELAYED. Any KILL
     * vote kills the process only after the loop, so all handlers are still called. Otherwise the
     * result is CONTINUE if any handler voted for it, else KILL_DELAYED; this method never returns
     * KILL. For example, votes of KILL_DELAYED and CONTINUE give CONTINUE, while CONTINUE and KILL
     * kill the process.
     */
    public final HandlerResult dispatchToHandlers(Thread thread, Throwable throwable) {
        boolean proceed = false;
        boolean continueExecution = false;
        HandlerResult result;
        for (BaseHandler handler : handlers) {
            result = HandlerResult.KILL_DELAYED;
            try {
                result = handler.process(thread, throwable);
            } catch (Throwable ignored) {
            }

            switch (result) {
                case KILL:
                    proceed = true;
                    break;
                case CONTINUE:
                    continueExecution = true;
                    break;
            }
        }

        if (proceed) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        return continueExecution ? HandlerResult.CONTINUE : HandlerResult.KILL_DELAYED;
    }

    public final void launchReporter(FileCache fileCache, ReportType reportType) {
        Intent intent;
        // The activity is used only when UI is enabled and the report is not BACKGROUND.
        // FLAG_ACTIVITY_NEW_TASK is required because the context may be the application, not an
        // activity.
        if (config.isUiEnabled()
                && reportType != ReportType.BACKGROUND) {
            intent = new Intent(context, CrashUploadActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            attachReport(intent, reportType, fileCache, config);

            try {
                // markLaunched runs only after a start succeeds; start failures are swallowed.
                context.startActivity(intent);
                recoveryMonitor.markLaunched();
            } catch (Throwable t) {
            }
        } else {
            intent = new Intent(context, CrashRecoveryService.class);
            attachReport(intent, reportType, fileCache, config);

            try {
                context.startService(intent);
                recoveryMonitor.markLaunched();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Static forwarders let the anonymous callbacks reach instance methods.
     */
    public static void sendReport(CrashHandler handler, FileCache fileCache, ReportType reportType) {
        handler.launchReporter(fileCache, reportType);
    }

    public static void initRemote(CrashHandler handler) {
        handler.loadRemote();
    }

    /**
     * Writing the intent to a Parcel marshals the report extra here, so a report that cannot be
     * parcelled throws from this method before any start is attempted.
     */
    public static void attachReport(Intent intent, ReportType type, FileCache fileCache, AppConfig config) {
        CrashReport report = buildReport(type, fileCache, config);
        intent.putExtra(StringDecryptor.decrypt(""), report);
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.dataSize();
    }

    /**
     * Copies server, key, version and session data from config; versionCode becomes a string, and
     * info carries the collected cache.
     */
    public static CrashReport buildReport(ReportType type, FileCache fileCache, AppConfig config) {
        CrashReport report = new CrashReport();
        report.serverUrl = config.getServerUrl();
        report.appKey = config.getAppKey();
        report.content = StreamCloser.buildContent(config.getAppPackageName(), type);
        report.stackTrace = config.getStackFilter();
        report.versionCode = String.valueOf(config.getVersionCode());
        report.device = EventTracker.getDeviceInfo(config);
        report.sessionId = EventTracker.getSessionId(config);
        report.info = fileCache;
        return report;
    }

    public static void ignore(Throwable t) {
    }

    /**
     * A null name falls back to the resolver; an empty name is never the main process; otherwise
     * the result is an exact match against one fixed name.
     */
    public static boolean isMainProcess(@Nullable String processName) {
        if (processName == null) {
            processName = ProcessNameResolver.getProcessName();
        }

        return !TextUtils.isEmpty(processName) && StringDecryptor.decrypt("").equals(processName);
    }

    public static AppConfig getConfig(CrashHandler c) {
        return c.config;
    }

    public static Context getContext(CrashHandler c) {
        return c.context;
    }

    public static RecoveryMonitor getRecoveryMonitor(CrashHandler c) {
        return c.recoveryMonitor;
    }

    /**
     * With no default handler, this only logs and returns. With an instance and config, the
     * current default is chained through ImageLoader2.chain; the two log branches differ only in
     * their message.
     */
    public static void wrapDefaultHandler(){
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultUncaughtExceptionHandler == null) {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }


        if (instance != null && getConfig(instance) != null) {
            AppConfig config = getConfig(instance);
            String className = defaultUncaughtExceptionHandler.getClass().getName();
            if (className.contains(StringDecryptor.decrypt(""))) {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + className);
            } else {
                Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + className);
            }

            Thread.setDefaultUncaughtExceptionHandler(ImageLoader2.chain(defaultUncaughtExceptionHandler, config));
            return;
        } else {
            Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        // Reached only without an instance or config; outside the main process this throws
        // AssertionError.
        if (!isMainProcess(null)) {
            throw new AssertionError(StringDecryptor.decrypt(""));
        }
    }
}
