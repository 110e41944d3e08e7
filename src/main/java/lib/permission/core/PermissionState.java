package lib.permission.core;

/**
 * Whether a runtime permission is held at the moment it is asked for.
 */
public enum PermissionState {
    GRANTED,
    DENIED
}
