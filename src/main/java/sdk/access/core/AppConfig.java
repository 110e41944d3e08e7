package sdk.access.core;

/**
 * Whether a set of runtime permissions is held.
 */
public enum AppConfig {
    GRANTED,
    DENIED
}
