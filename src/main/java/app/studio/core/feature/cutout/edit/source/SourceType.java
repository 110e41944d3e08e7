package app.studio.core.feature.cutout.edit.source;

/** Where a sticker on the cutout page came from. */
public enum SourceType {
    OFFICIAL,
    CUSTOM_IMAGE,
    CUSTOM_TEXT
}
