package app.thread;

import android.os.Process;

import app.config.AppConfig;

/**
 * Puts an uncaught-exception handler under a watchdog: the handler runs on its own thread, and a handler that
 * has not finished within the time the config allows ends the process, so that a hung crash report cannot keep
 * a dead app on screen.
 */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    public static Thread.UncaughtExceptionHandler wrap(final Thread.UncaughtExceptionHandler handler,
            final long timeoutMs) {
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(final Thread thread, final Throwable throwable) {
                Thread worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.uncaughtException(thread, throwable);
                    }
                });
                worker.start();
                try {
                    worker.join(timeoutMs);
                } catch (InterruptedException ignored) {
                }
                if (worker.isAlive()) {
                    Process.killProcess(Process.myPid());
                }
            }
        };
    }

    /** The handler as the config has crash handlers installed: under the watchdog when the config enables it. */
    public static Thread.UncaughtExceptionHandler chain(Thread.UncaughtExceptionHandler handler, AppConfig config) {
        return config.isEnabled() ? wrap(handler, config.getSettings()) : handler;
    }
}
