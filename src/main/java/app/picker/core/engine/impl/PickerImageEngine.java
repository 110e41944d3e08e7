package app.picker.core.engine.impl;

/**
 * The image engine handed to the picture picker's config (the picker loads its thumbnails itself).
 */
public final class PickerImageEngine {
}
