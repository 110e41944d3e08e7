/*
 * Callback interface for download lifecycle events, each keyed by the download id;
 * DownloadManager2 delivers every event to all of its registered listeners.
 */
package app.download4;

public interface DownloadListener2 {
    void onCreate(long downloadId);
    void onPaused(long downloadId);
    void onStart(long downloadId);
    void onWait(long downloadId, int progress);
    void onFailed(long downloadId, String reason);
    void onSuccess(long downloadId, String localFilePath);
    /**
     * total and current arrive as raw counts; any percentage is left to the listener.
     */
    void onProgress(long downloadId, long total, long current);
    void onStartPrepared(long downloadId, String filePath);

    /**
     * Every method is empty, so a subclass can override only the events it cares about.
     */
    class EmptyDownloadListener implements DownloadListener2 {

        @Override
        public void onCreate(long downloadId) {

        }

        @Override
        public void onPaused(long downloadId) {

        }

        @Override
        public void onStart(long downloadId) {

        }

        @Override
        public void onWait(long downloadId, int progress) {

        }

        @Override
        public void onFailed(long downloadId, String reason) {

        }

        @Override
        public void onSuccess(long downloadId, String localFilePath) {

        }

        @Override
        public void onProgress(long downloadId, long total, long current) {

        }

        @Override
        public void onStartPrepared(long downloadId, String filePath) {

        }
    }
}
