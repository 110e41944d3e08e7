package base.permission.core;

/**
 * Whether a runtime permission is held.
 */
public enum AppConfig {
    PERMISSION_GRANTED,
    PERMISSION_DENIED
}
