package app.picker.core.engine.impl;

/**
 * The feature that opened the picture picker (e.g. "cutout").
 */
public final class PickerScene {
    public final String name;

    public PickerScene(String name) {
        this.name = name;
    }
}
