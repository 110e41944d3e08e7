package app.picker.core.engine.impl;

/**
 * The result callback handed to the picture picker's config (the picker delivers its result itself).
 */
public final class PickerResultCallback {
}
