/*
 * Runnable that performs one LogCleaner cleanup on whichever thread runs it, and logs any
 * exception through Logger instead of letting it escape.
 */
package log;

/** ログ削除タスク
 */
public final class CleanupTask implements Runnable {

    public final LogCleaner cleaner;

    public CleanupTask(final LogCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public final void run() {
        try {
            LogCleaner.runCleanup(cleaner);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
