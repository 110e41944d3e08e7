package app.cache.broadcast;

/** Told when the remote config values change. */
public interface ConfigObserver {
    void onConfigChanged();
}
