/*
 * Callback interface with two no-argument notifications, onStart and onFinish.
 */
package app.store;

public interface DownloadListener2 {

    void onFinish();

    void onStart();
}
