package app.install.referrer;

import bolts.Task;

/**
 * A referrer poller over one prefs file: a change of its watched key calls refresh(), which polls
 * again in the background while the referrer flag is still missing.
 */
public abstract class PreferenceWatcher {

    public abstract String getPrefsName();

    public abstract boolean hasReferrer();

    public abstract void poll();

    public void refresh() {
        if (hasReferrer()) {
            return;
        }
        Task.BACKGROUND_EXECUTOR.execute(this::poll);
    }
}
