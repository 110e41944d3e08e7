/*
 * Declares two callbacks that receive an int progress and an int status.
 */
package app.download.ids.callback;

public interface ProgressCallback {
    void onProgress(int progress);

    void onStatus(int status);

}
