package app.picker.core.engine.impl;

/**
 * The permission handler handed to the picture picker's config (the picker asks for its permissions
 * itself).
 */
public final class PickerPermissionHandler {
}
