package app.cache.remote;

/** The remote config's values as they stand when loaded; the default comes back for a missing key. */
public interface ConfigSource {
    String getString(String key, String defaultValue);
}
