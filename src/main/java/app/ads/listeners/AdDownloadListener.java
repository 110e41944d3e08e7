/*
 * Callbacks for an app download's start, finish, failure and installation, each given the app's
 * name.
 */
package app.ads.listeners;

public interface AdDownloadListener {
    void onDownloadStart(String appName);

    void onDownloadFinished(String appName);

    void onDownloadFailed(String appName);

    void onInstalled(String appName);
}
